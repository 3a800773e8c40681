/*
 * Static helpers for the app. They map numeric subject codes to display names and test codes
 * against subject groups. They also read the status-bar offset, strip or escape parts of HTML
 * strings, sign request parameters and decide whether a home-screen shortcut exists. addShortcut
 * hands a ShortcutCreator to TaskExecutor, and that runnable calls getLauncherShortcutState, which
 * queries launcher favourites by app name and falls back to findProviderAuthority.
 */
package com.jalrevex.math.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Window;

import com.djcud.djiuee.R;
import com.zendeza.common.CommonUtils;
import com.zendeza.common.content.TaskExecutor;
import com.zendeza.common.util.CollectionUtils;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppHelper extends CommonUtils {

	public static int getStatusBarHeight(Activity activity) {
		// The top of the visible display frame is the first row below the status bar, which is
		// taken as its height.
		Rect rect = new Rect();
		Window window = activity.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		return rect.top;
	}

	public static String getSubjectName(int subject) {
		String subjectName;
		// Each case group shares a last digit, for example 14, 24 and 34, and the same groups are
		// tested by the is-methods below; any unlisted code, such as 11, gets the same name as 10.
		switch (subject) {
		case 10:
		case 20:
		case 30:
			subjectName = "数学";
			break;
		case 14:
		case 24:
		case 34:
			subjectName = "语文";
			break;
		case 16:
		case 26:
		case 36:
			subjectName = "英语";
			break;
		case 21:
		case 31:
			subjectName = "物理";
			break;
		case 22:
		case 32:
			subjectName = "化学";
			break;
		case 23:
		case 33:
			subjectName = "生物";
			break;
		case 25:
		case 35:
			subjectName = "地理";
			break;
		case 27:
		case 37:
			subjectName = "政治";
			break;
		case 28:
		case 38:
			subjectName = "历史";
			break;
		case 99:
			subjectName = "作文";
			break;
		default:
			subjectName = "数学";
		}
		return subjectName;
	}

	/**
	 * Creates shortcut on the desktop.
	 */
	public static void addShortcut(int icon, Class<?> clazz) {
		// Returns at once; the launcher check and broadcast happen in ShortcutCreator.run when
		// TaskExecutor runs it.
		TaskExecutor.execute(new ShortcutCreator(clazz, icon));
	}

	/**
	 * Determines the shortcut state for this application: 1 if the launcher
	 * has it, -1 if it does not, 0 if unknown.
	 */
	static int getLauncherShortcutState(Context ctx) {
		// Picks the launcher2 favourites URI when CommonUtils.isSdkAtLeast8() is true, else the
		// older launcher's; rows are matched by a title equal to the app name.
		String uriStr = CommonUtils.isSdkAtLeast8() ? "content://com.android.launcher2.settings/favorites?notify=true"
				: "content://com.android.launcher.settings/favorites?notify=true";
		String appName = ctx.getString(R.string.app_name);

		Cursor shortcutCursor = null;
		Uri uri = Uri.parse(uriStr);
		shortcutCursor = ctx.getContentResolver().query(uri, null,
				"title=?", new String[] { appName }, null);
		// Fall back to the authority of any provider guarded by the launcher
		// settings permissions.
		if (shortcutCursor == null) {
			// Only reached when the first query returned null, for example when no provider serves
			// that authority.
			String primaryAuthority = findProviderAuthority(ctx,
					"com.android.launcher.permission.READ_SETTINGS",
					"com.android.launcher.permission.WRITE_SETTINGS");
			if (null != primaryAuthority) {
				uriStr = "content://" + primaryAuthority
						+ "/favorites?notify=true";
				uri = Uri.parse(uriStr);
				try {
					shortcutCursor = ctx.getContentResolver().query(uri, null,
							"title=?", new String[] { appName }, null);
				} catch (Exception e) {
					// ignored, the state stays unknown
				}
			}
		}
		// 0 means unknown, which ShortcutCreator treats the same as present.
		if (shortcutCursor == null) {
			return 0;
		}

		int numResults = 0;
		try {
			numResults = shortcutCursor.getCount();
			// Any matching favourite row counts as present (1); an empty result gives -1.
			return numResults > 0 ? 1 : -1;
		} catch (Exception ex) {
			return 0;
		} finally {
			if (shortcutCursor != null && !shortcutCursor.isClosed()) {
				shortcutCursor.close();
			}
		}
	}

	/**
	 * Iterates through the list of installed ContentProviders in an attempt to
	 * retrieve an authority which contains one of the given URI Permission
	 * Strings.
	 * 
	 * @param permissions
	 *            The desired URI Permissions
	 */
	private static String findProviderAuthority(final Context ctx,
			String... permissions) {
		List<PackageInfo> packages = ctx.getPackageManager()
				.getInstalledPackages(PackageManager.GET_PROVIDERS);

		if (CollectionUtils.isEmpty(packages)) {
			return null;
		}

		for (PackageInfo packageInfo : packages) {
			ProviderInfo[] providers = packageInfo.providers;

			if (null == providers || providers.length == 0) {
				continue;
			}

			// Within each package, permissions are tried in argument order against each provider's
			// read and write permission, so the first package in the installed list with any match
			// wins.
			for (String permission : permissions) {
				for (ProviderInfo provider : providers) {
					if (permission.equals(provider.readPermission)) {
						return provider.authority;
					} else if (permission.equals(provider.writePermission)) {
						return provider.authority;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Strips out &quot;contenteditable&quot; attributes from the given HTML.
	 */
	public static String stripEditableAttributes(String html) {
		if ((isBlank(html))) {
			return html;
		}

		// The patterns match only the literal forms contenteditable="true" and
		// contenteditable='true'; other spacing or case stays, as does the space before a removed
		// attribute.
		html = html.replaceAll("contenteditable=\\\"true\\\"", "");
		html = html.replaceAll("contenteditable='true'", "");
		return html;
	}

	/**
	 * Escapes " chars with a backslash.
	 */
	public static String escapeQuotes(String content) {
		if (isBlank(content)) {
			return content;
		}

		// In the replacement the doubled backslash yields one literal backslash, so the text a"b
		// becomes a\"b.
		return content.replaceAll("\"", "\\\\\"");
	}

	public static boolean isMath(int subject) {
		return subject == 10 || subject == 20 || subject == 30;
	}

	public static String getSubjectName(String subject) {
		// Integer.parseInt throws NumberFormatException for null or non-numeric text.
		return getSubjectName(Integer.parseInt(subject));
	}

	public static boolean isEssay(int subject) {
		return subject == 99;
	}

	public static boolean isPhysics(int subject) {
		return subject == 21 || subject == 31;
	}

	public static boolean isChemistry(int subject) {
		return subject == 22 || subject == 32;
	}

	public static boolean isBiology(int subject) {
		return subject == 23 || subject == 33;
	}

	private static boolean isBlank(String str) {
		// trim drops leading and trailing spaces and control characters, so whitespace-only text
		// counts as blank.
		return str == null || "".equals(str.trim());
	}

	public static boolean isChinese(int subject) {
		return subject == 14 || subject == 24 || subject == 34;
	}

	public static boolean isGeography(int subject) {
		return subject == 25 || subject == 35;
	}

	public static boolean isEnglish(int subject) {
		return subject == 16 || subject == 26 || subject == 36;
	}

	public static boolean isPolitics(int subject) {
		return subject == 27 || subject == 37;
	}

	public static boolean isHistory(int subject) {
		return subject == 28 || subject == 38;
	}

	 public static String signParams(Map<String, String> params) {
	  MessageSigner messageSigner = new MessageSigner();
	  List<String> keys = CollectionUtils.newArrayList(params.size());
	  keys.addAll(params.keySet());
	  // Sorting makes the signed text independent of the map's iteration order.
	  Collections.sort(keys);
	  String queryString = "";
	  for (int i = 0; i < keys.size(); i++) {
	   String key = keys.get(i);
	   // Pairs with an empty or null key or value are left out entirely.
	   if (TextUtils.isEmpty(key)) {
	    continue;
	   }
	   String value = params.get(key);
	   if (TextUtils.isEmpty(value)) {
	    continue;
	   }
	   // Pairs are joined with no separator: {b=2, a=1} gives a=1b=2.
	   queryString += key + "=" + value;
	  }
	  // The fixed prefix and from=android go in front of the pairs before signing.
	  queryString = "YOUR_ACCESS_ID" + "from=android" + queryString;
	  try {
	   return messageSigner.sign(queryString.getBytes("UTF-8"));
	  } catch (UnsupportedEncodingException e) {
	   // null is returned only if UTF-8 encoding is unavailable.
	   return null;
	  }
	 }
}

/*
 * A custom RelativeLayout that fills an inflated layout with two panels: a grid of symbol buttons
 * built from symbolRows, and two rows of word chips taken either from the fixed phraseRows or from
 * eight words drawn at random out of topics. setDensityDpi and setScreenWidth must be called
 * before setupKeypad, because it computes button size and text size from them. setupKeypad looks
 * up the three containers, and showButtons, populateTopicViews and randomizeTopics all depend on
 * those lookups having run. Buttons and chips get click handlers built with a reference to this
 * keypad. pressKey turns IMG keys into display text before handing them to the registered
 * KeyInsertListener.
 */
package com.jalrevex.math.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.djcud.djiuee.R;
import com.jalrevex.math.util.DisplayUtil;

import java.util.Random;

public class MathKeypad extends RelativeLayout {
    /**
     * Each inner array is one row of buttons, matched by index to a child of button_container, and
     * setupKeypad throws if the row count differs from the child count. Keys containing IMG get a
     * drawable from getSymbolDrawable and a label from toDisplaySymbol. Every other key is shown
     * literally on the plain num_background image.
     */
    private static final String[][] symbolRows = new String[][]{{"+", "-", "×", "÷", "=", "²", "³", "IMG-sqrtroot"}, {"IMG-onehalf", "IMG-onethird", "IMG-fraction", "°", "'", "·", "π", "%", "[]"}, {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"}, {"<", ">", "≤", "≥", "≠", "≈", "//", "⊥", "|"}, {"±", "≌", "～", "△", "∠", "⊙", "α", "β", "γ", "λ"}, {"∫", "θ", "φ", "μ", "∵", "∴", "IMG-limit", "∞", "Ø"}, {"∪", "∩", "⊆", "⊇", "⊄", "⊅", "⊂", "⊃", "∈", "∉"}, {"IMG-arrowLeft", "IMG-arrowRight", "IMG-arrowUp", "IMG-arrowDown", "IMG-equalLeft", "IMG-equalRight", "IMG-equal-L&R", "IMG-equal-U&D", "ρ"}, {"ω", "η", "ζ", "Ω", "Σ", "①", "②", "③"}};
    /**
     * Fixed chips used while usePhrases is true; populateTopicViews reads exactly two rows from
     * whichever table it picks.
     */
    private static final String[][] phraseRows = new String[][]{{"梦想", "寒假", "童年趣事", "中国梦"}, {"感恩", "环保", "春天", "雾霾"}};
    /**
     * Split on "、" into candidate topics. Duplicates such as "运动会" make that topic twice as likely
     * to be drawn.
     */
    private static final String topics = "祖国、母亲、友情、申请书、老师、检讨书、春节、爱国、寒假生活、童年、自我介绍、理想、家乡、诗歌、散文、小说、议论文、说明文、记述文、书信、周记、日记、观后感、读后感、演讲稿、父亲节、父爱、母爱、妈妈、亲情、暑假、春游、友谊、幸福、运动会、难忘、看图写话、冬天、中考、满分、作文、运动会、高考、素材、感动、名人、故事、诚信、爱、水、青春、哲理、动物、田园、成长、大海、夏天、秋天";
    /**
     * Selects the chip table: true picks phraseRows, false picks randomTopics, which stays null
     * until randomizeTopics has run.
     */
    boolean usePhrases = true;
    protected KeyInsertListener keyListener;
    /**
     * pressKey calls this without a null check whenever isArtical is true, so it must be set
     * before article keys are pressed.
     */
    public BooleanListener articalClickListener;
    private LinearLayout buttonContainer;
    private Context context;
    /**
     * Stays zero until setDensityDpi is called; any value below 320 selects the smaller text and
     * padding branches.
     */
    private int densityDpi;
    private LinearLayout articalContainer;
    private RelativeLayout compositionContainer;
    /**
     * In pixels and split into ten columns by setupKeypad. If it is left at zero, (0-12)/10 is -1
     * and the width ends at -3 after the 2 px cut.
     */
    private int screenWidth;
    /**
     * A 2×4 table filled by randomizeTopics.
     */
    private String[][] randomTopics;

    public MathKeypad(Context context, AttributeSet attribute) {
        super(context, attribute);
        this.context = context;
    }

    /**
     * Maps an IMG key through a chain of equality tests to the text shown or inserted for it;
     * IMG-sqrtroot gives √ and IMG-fraction gives /. IMG-super, IMG-sub and any key not listed
     * give the empty string.
     */
    private String toDisplaySymbol(String key) {
        return "IMG-onehalf".equals(key) ? "1/2" : ("IMG-onethird".equals(key) ? "1/3" : ("IMG-super".equals(key) ? "" : ("IMG-sub".equals(key) ? "" : ("IMG-fraction".equals(key) ? "/" : ("IMG-sqrtroot".equals(key) ? "√" : ("IMG-limit".equals(key) ? "lim" : ("IMG-not".equals(key) ? "┐" : ("IMG-x".equals(key) ? "x" : ("IMG-arrowLeft".equals(key) ? "←" : ("IMG-arrowRight".equals(key) ? "→" : ("IMG-arrowUp".equals(key) ? "↑" : ("IMG-arrowDown".equals(key) ? "↓" : ("IMG-equalLeft".equals(key) ? "⇐" : ("IMG-equalRight".equals(key) ? "⇒" : ("IMG-equal-L&R".equals(key) ? "⇔" : ("IMG-equal-U&D".equals(key) ? "⇌" : ""))))))))))))))));
    }

    /**
     * Draws eight topics independently and with replacement, so one topic can fill several chips,
     * then rebuilds the chips. The draw only shows while usePhrases is false; otherwise the fixed
     * phrases are redrawn and the draw waits in randomTopics.
     */
    final void randomizeTopics() {
        String[] topicArray = topics.split("、");
        // The loops below rely on these exact bounds.
        this.randomTopics = new String[2][4];
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 4; col++) {
                // nextInt returns an index from 0 to length-1, so every split entry can be chosen.
                int randomIdx = new Random().nextInt(topicArray.length);
                this.randomTopics[row][col] = topicArray[randomIdx];
            }
        }
        populateTopicViews(this.usePhrases);
    }

    /**
     * Keys that are not listed keep the starting value num_onehalf.
     */
    private int getSymbolDrawable(String key) {
        int result = R.drawable.num_onehalf;
        if ("IMG-onehalf".equals(key)) {
            result = R.drawable.num_onehalf;
        } else if ("IMG-onethird".equals(key)) {
            result = R.drawable.num_onethird;
        } else if ("IMG-super".equals(key)) {
            result = R.drawable.num_separ1;
        } else if ("IMG-sub".equals(key)) {
            result = R.drawable.num_separ2;
        } else if ("IMG-fraction".equals(key)) {
            result = R.drawable.num_separ;
        } else if ("IMG-sqrtroot".equals(key)) {
            result = R.drawable.num_square_root;
        } else if ("IMG-limit".equals(key)) {
            result = R.drawable.num_lim;
        } else if ("IMG-not".equals(key)) {
            result = R.drawable.num_none;
        } else if ("IMG-x".equals(key)) {
            result = R.drawable.num_x;
        } else if ("IMG-arrowLeft".equals(key)) {
            result = R.drawable.num_arrow_left;
        } else if ("IMG-arrowRight".equals(key)) {
            result = R.drawable.num_arrow_right;
        } else if ("IMG-arrowUp".equals(key)) {
            result = R.drawable.num_arrow_up;
        } else if ("IMG-arrowDown".equals(key)) {
            result = R.drawable.num_arrow_down;
        } else if ("IMG-equalLeft".equals(key)) {
            result = R.drawable.num_equal_left;
        } else if ("IMG-equalRight".equals(key)) {
            result = R.drawable.num_equal_right;
        } else if ("IMG-equal-L&R".equals(key)) {
            result = R.drawable.num_equal_lr;
        } else if ("IMG-equal-U&D".equals(key)) {
            result = R.drawable.num_equal_ud;
        }
        return result;
    }

    /**
     * Clears each of the first two rows of articalContainer and adds one TextView per word, with
     * the word as both text and tag. articalContainer must already be found by setupKeypad, and
     * the context must be an Activity because the display metrics are read through a cast.
     */
    private void populateTopicViews(boolean usePhrases) {
        // Base padding unit; the branches below use multiples of it.
        int padding = DisplayUtil.dpToPx(this.context, 2.0f);
        for (int row = 0; row < 2; row++) {
            int col;
            LinearLayout rowContainer = (LinearLayout) this.articalContainer.getChildAt(row);
            rowContainer.removeAllViews();
            String[][] sourceRows;
            if (usePhrases) {
                sourceRows = phraseRows;
            } else {
                sourceRows = this.randomTopics;
            }
            for (col = 0; col < sourceRows[row].length; col++) {
                TextView textView = new TextView(this.context);
                textView.setText(sourceRows[row][col]);
                textView.setTag(sourceRows[row][col]);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(R.color.input_btn_artical));
                textView.setBackgroundResource(R.drawable.bg_textview);
                rowContainer.addView(textView);
                DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics((Activity) this.context);
                // There are three size classes. Below 320 dpi and wider than 540 px gives 14sp
                // text and padding of 2 units by 1. Below 320 dpi and at most 540 px keeps the
                // default text size with 4 by 2. At 320 dpi and above the padding is 6 by 3.
                if (this.densityDpi < 320) {
                    if (displayMetrics.widthPixels > 540) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                        textView.setPadding(padding * 2, padding, padding * 2, padding);
                    } else {
                        textView.setPadding(padding * 4, padding * 2, padding * 4, padding * 2);
                    }
                } else {
                    textView.setPadding(padding * 6, padding * 3, padding * 6, padding * 3);
                }
                // The row creates the layout params during addView, which is why the chip is added
                // before they are read.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                // Each word takes only its own width.
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(params);
                MarginLayoutParams marginParams = (MarginLayoutParams) textView.getLayoutParams();
                if (this.densityDpi < 320) {
                    if (displayMetrics.widthPixels > 540) {
                        // Margins are raw pixels, not dp, and follow the same three size classes
                        // as the padding.
                        marginParams.setMargins(8, 2, 8, 2);
                    } else {
                        marginParams.setMargins(12, 2, 12, 2);
                    }
                } else {
                    marginParams.setMargins(20, 2, 20, 2);
                }
                textView.setLayoutParams(marginParams);
                textView.setOnClickListener(new KeyFunctionListener(this));
            }
        }
    }

    /**
     * Does nothing when no KeyInsertListener is set. A key containing IMG is converted first, so
     * IMG-limit arrives as lim, while other keys pass unchanged. For article keys the
     * BooleanListener is called after the insert.
     */
    public void pressKey(String key, boolean isArtical) {
        if (this.keyListener != null) {
            String displayingKey;
            if (key.contains("IMG")) {
                displayingKey = toDisplaySymbol(key);
            } else {
                displayingKey = key;
            }
            this.keyListener.onKeyInput(displayingKey, isArtical);
            if (isArtical) {
                this.articalClickListener.onValueChanged(isArtical);
            }
        }
    }

    /**
     * Does nothing until setupKeypad has found both containers.
     */
    public void showButtons(boolean show) {
        if (this.buttonContainer != null && this.compositionContainer != null) {
            if (show) {
                // Exactly one panel shows, and the hidden one
                // keeps its space in the layout.
                this.compositionContainer.setVisibility(View.INVISIBLE);
                this.buttonContainer.setVisibility(View.VISIBLE);
            } else {
                this.buttonContainer.setVisibility(View.INVISIBLE);
                this.compositionContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Must run after inflation, since it finds the containers by id. It sets the starting panel,
     * adds one ImageResButton per symbol to the matching row, wires the change control and fills
     * the chips. The rows are not cleared first, so a second call adds a second set of buttons.
     */
    public void setupKeypad(boolean show) {
        this.buttonContainer = (LinearLayout) findViewById(R.id.button_container);
        this.compositionContainer = (RelativeLayout) findViewById(R.id.composition_container);
        this.articalContainer = (LinearLayout) findViewById(R.id.ll_artical_container);
        if (show) {
            this.buttonContainer.setVisibility(View.VISIBLE);
            this.compositionContainer.setVisibility(View.INVISIBLE);
        } else {
            this.buttonContainer.setVisibility(View.INVISIBLE);
            this.compositionContainer.setVisibility(View.VISIBLE);
        }
        if (this.buttonContainer.getChildCount() != symbolRows.length) {
            // sneakyThrow raises the checked Exception without a throws clause; the outer throw
            // only tells the compiler this branch ends.
            throw sneakyThrow(new Exception("Column defined in math_keypad.xml does not match that in MathKeypad.java!"));
        }
        // Ten columns share the screen width minus 12 px. With screenWidth 720, width is
        // (720-12)/10 = 70, the 4:3 height is 280/3 = 93, and the width becomes 68 after the cut
        // below.
        int width = (this.screenWidth - 12) / 10;
        int height = (width * 4) / 3;
        Drawable d = getResources().getDrawable(R.drawable.num_background);
        // When the background drawable exists, its intrinsic height replaces the 4:3 height.
        if (d != null) {
            height = d.getIntrinsicHeight();
        }
        // The cut comes after the height is fixed, so the 4:3 ratio uses the wider value.
        width -= 2;
        for (int row = 0; row < symbolRows.length; row++) {
            LinearLayout rowContainer = (LinearLayout) this.buttonContainer.getChildAt(row);
            for (int col = 0; col < symbolRows[row].length; col++) {
                ImageResButton btn = new ImageResButton(this.context);
                if (symbolRows[row][col].contains("IMG")) {
                    btn.setImageResId(getSymbolDrawable(symbolRows[row][col]));
                    btn.setText(toDisplaySymbol(symbolRows[row][col]));
                } else {
                    btn.setImageResId(R.drawable.num_background);
                    btn.setText(symbolRows[row][col]);
                }
                // The tag always holds the raw key, IMG prefix included; only the label is
                // converted.
                btn.setTag(symbolRows[row][col]);
                btn.setHeight(height);
                btn.setWidth(width);
                btn.setGravity(Gravity.CENTER);
                btn.setBackgroundColor(Color.TRANSPARENT);
                btn.setTextColor(Color.argb(255, 105, 105, 105));
                rowContainer.addView(btn);
                // Below 320 dpi the label drops to 14sp; otherwise it keeps the default size.
                if (this.densityDpi < 320) {
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                }
                ViewGroup.LayoutParams params = btn.getLayoutParams();
                params.width = width;
                btn.setLayoutParams(params);
                MarginLayoutParams marginParams = (MarginLayoutParams) btn.getLayoutParams();
                marginParams.setMargins(2, 2, 2, 2);
                btn.setLayoutParams(marginParams);
                btn.setPadding(0, 0, 0, 0);
                btn.setOnClickListener(new KeyInputListener(this));
            }
        }
        TextView changeArticalView = (TextView) findViewById(R.id.tv_artical_change);
        // tv_artical_change must exist in the layout or this call fails; its handler is a
        // KeyClearListener built with this keypad.
        changeArticalView.setOnClickListener(new KeyClearListener(this));
        populateTopicViews(this.usePhrases);
    }

    public void setDensityDpi(int density) {
        this.densityDpi = density;
    }

    public void setOnArtivalClickListener(BooleanListener listener) {
        this.articalClickListener = listener;
    }

    public void setOnJalrevexKeyListener(KeyInsertListener listener) {
        this.keyListener = listener;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the Throwable is thrown unchanged
        // and the declared RuntimeException is never returned.
        throw (T) thrown;
    }
}

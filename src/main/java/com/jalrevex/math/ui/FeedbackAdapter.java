/*
 * Supplies feedback-thread rows to a ListView, with two row layouts: one for developer replies and
 * one for the user's own messages. setReplies filters the incoming list against a clearing
 * timestamp kept in shared preferences, and clearReplies empties the list and also clears
 * PushManager. Each row's time shows as hours and minutes when the reply is from today, and as
 * month and day otherwise.
 */
package com.jalrevex.math.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.djcud.djiuee.R;
import com.jalrevex.math.push.PushManager;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FeedbackAdapter extends BaseAdapter {
    /**
     * The no-argument constructor leaves context and preferences null. setReplies, clearReplies
     * and getView all need them.
     */
    private Context context;
    private List replies;
    /**
     * Shared with other code through the "com.jalrevex.math" private preferences file, which holds
     * the "Clearing_time" key.
     */
    private SharedPreferences preferences;

    public FeedbackAdapter() {
    }

    public FeedbackAdapter(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("com.jalrevex.math", Context.MODE_PRIVATE);

    }

    /**
     * Returns null when no list has been set yet.
     */
    public Reply getReply(int i) {
        if (replies == null || i == 0) {
            return null;
        }

        return (Reply) replies.get(i);
    }

    public void clearReplies() {
        if (replies != null) {
            replies.clear();
        }

        // Clears pending push state as well as the list. It does not write "Clearing_time", so a
        // later setReplies can bring old replies back unless that key is updated elsewhere.
        PushManager.getInstance(context).clear();
        notifyDataSetChanged();
    }

    public void setReplies(List replies) {
        // keep only the replies newer than the last clearing time
        long clearingTime = preferences.getLong("Clearing_time", 0);
        List tempReplies = new ArrayList();
        for(int m = 0 ; m < replies.size() ; m++){

            Reply reply = (Reply) replies.get(m);
            if((reply.getDatetime().getTime()) > clearingTime)
                tempReplies.add(reply);
        }
         // The caller's list is never changed; the adapter keeps its own filtered copy.
         this.replies = tempReplies;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return replies == null ? 0 : replies.size();
    }

    @Override
    public Object getItem(int i) {
        return getReply(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // DevReply rows are type 0 and all others are type 1. This must match the layout choice in
        // getView so that ListView hands back only a recycled row of the same layout.
        Reply reply = (Reply) replies.get(position);
        if (reply instanceof DevReply) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching the two values returned by getItemViewType.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Reply reply = null;

        View result;

        FeedbackViewHolder holder;

        // A new row is inflated only when there is nothing to recycle, using the layout for the
        // reply's type. A recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            reply = (Reply) replies.get(position);
            if (reply instanceof DevReply) {
                result = LayoutInflater.from(context).inflate(R.layout.feedback_from_item, null);
            } else {
                result = LayoutInflater.from(context).inflate(R.layout.feedback_to_item, null);
            }

            holder = new FeedbackViewHolder();
            holder.contentView = (TextView) result.findViewById(R.id.tv_message_content);
            holder.timeView = (TextView) result.findViewById(R.id.tv_message_time);
            result.setTag(holder);
        } else {
            result = convertView;
            holder = (FeedbackViewHolder) result.getTag();
        }

        if (reply == null) {
            reply = (Reply) replies.get(position);
        }

        if (reply != null) {
            holder.contentView.setText(reply.getContent());
            // The "yyyyD" pattern gives the year followed by the day of the year, so the two
            // parsed numbers are equal only when the reply was sent on the current calendar day.
            String replyDate = new SimpleDateFormat("yyyyD", Locale.CHINA).format(reply.getDatetime());
            String todayDate = new SimpleDateFormat("yyyyD", Locale.CHINA).format(new Date());
            if(Integer.parseInt(replyDate) != Integer.parseInt(todayDate))
            {
                holder.timeView.setText(new SimpleDateFormat("M月d日", Locale.CHINA).format(reply.getDatetime()));
            } else{
                holder.timeView.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(reply.getDatetime()));
            }

        }

        return result;
    }

}

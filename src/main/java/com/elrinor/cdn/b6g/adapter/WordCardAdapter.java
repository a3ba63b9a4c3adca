/*
 * Renders word-card groups from a RealmResults of CardDatabase, with English and Chinese titles, a
 * colour scheme, the group image, a pro badge and a label for the current mode. onCreateViewHolder
 * inflates item_word_card, and the ViewHolder binds its views. onBindViewHolder fills them and
 * attaches a click handler that reports the row back through OnItemClickListener. mode and
 * listener are fixed at construction and read on every bind.
 */
package com.elrinor.cdn.b6g.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrinor.cdn.b6g.R;
import com.elrinor.cdn.b6g.bean.CardDatabase;

import com.bumptech.glide.Glide;

import app.main.support.AppUtils;

import io.realm.RealmResults;

public class WordCardAdapter extends RecyclerView.Adapter<WordCardAdapter.ViewHolder> {
    public Context context;
    /**
     * Read by position on each bind and by getItemCount; the adapter keeps the reference it is
     * given.
     */
    public RealmResults<CardDatabase> cards;
    public OnItemClickListener listener;
    /**
     * 0 labels every card with word_card; any other value labels it photo_card.
     */
    public int mode;

    public interface OnItemClickListener {
        void onItemClick(int pos, CardDatabase item);
    }

    public WordCardAdapter(Context context, RealmResults<CardDatabase> cards, int mode,
                           OnItemClickListener listener) {
        this.context = context;
        this.cards = cards;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CardDatabase item = cards.get(position);
        if (item != null) {
            // Multi-word English titles get the first letter of each space-separated word
            // upper-cased: "red apple" builds "Red Apple " and the final substring drops the
            // trailing space to give "Red Apple". A single word takes the else branch, with the
            // same upper-casing and no trailing space.
            if (item.realmGet$groupTitle_en().contains(" ")) {
                String[] words = item.realmGet$groupTitle_en().split(" ");
                StringBuilder builder = new StringBuilder();
                for (String w : words) {
                    String firstCharUpper = w.substring(0, 1).toUpperCase();
                    String rest = w.substring(1);

                    builder.append(firstCharUpper).append(rest).append(" ");
                }
                holder.tvEnglish.setText(builder.substring(0, builder.length() - 1));
            } else {
                String firstCharUpper = item.realmGet$groupTitle_en().substring(0, 1).toUpperCase();
                String rest = item.realmGet$groupTitle_en().substring(1);
                String result = firstCharUpper + rest;
                holder.tvEnglish.setText(result);
            }
            holder.tvChinese.setText(item.realmGet$groupTitle());

            // The pro badge is hidden for VIP users and for a card whose tryUseDate equals today's
            // date from AppUtils; otherwise it shows only when isPro is 1.
            if (AppUtils.isVipUser() || item.realmGet$tryUseDate().equals(AppUtils.getCurrentDate())) {
                holder.ivPro.setVisibility(View.GONE);
            } else {
                holder.ivPro.setVisibility(item.realmGet$isPro() == 1 ? View.VISIBLE : View.GONE);
            }

            // Values 1 to 4 set a matching background and title colours; any other value keeps
            // those from the layout or from the item a recycled holder showed before.
            switch (item.realmGet$backCardIndex()) {
                case 1:
                    holder.viewBg.setBackgroundResource(R.mipmap.ic_card_red);
                    holder.tvEnglish.setTextColor(ContextCompat.getColor(context,
                            R.color.tv_FFA4E5));
                    holder.tvChinese.setTextColor(ContextCompat.getColor(context,
                            R.color.tv_F73C81));
                    break;
                case 2:
                    holder.viewBg.setBackgroundResource(R.mipmap.ic_card_green);
                    holder.tvEnglish.setTextColor(ContextCompat.getColor(context,
                            R.color.tv_86C763));
                    holder.tvChinese.setTextColor(ContextCompat.getColor(context,
                            R.color.tv_57A827));
                    break;
                case 3:
                    holder.viewBg.setBackgroundResource(R.mipmap.ic_card_yellow);
                    holder.tvEnglish.setTextColor(ContextCompat.getColor(context,
                            R.color.tv_FFBA8C));
                    holder.tvChinese.setTextColor(ContextCompat.getColor(context,
                            R.color.tv_FF8F44));
                    break;
                case 4:
                    holder.viewBg.setBackgroundResource(R.mipmap.ic_card_blue);
                    holder.tvEnglish.setTextColor(ContextCompat.getColor(context,
                            R.color.tv_98E2FF));
                    holder.tvChinese.setTextColor(ContextCompat.getColor(context,
                            R.color.tv_13BCFF));
                    break;
            }

            Glide.with(context)
                    .load(item.realmGet$group_img())
                    .into(holder.ivPhoto);

            holder.tvStudyState.setText(mode == 0 ? R.string.word_card : R.string.photo_card);

            // The item is captured at bind time, but the position is read at click time, so a
            // click after the list shifts reports the holder's current adapter position, or -1 if
            // it is no longer bound. With a null listener, clicks do nothing.
            holder.itemView.setOnClickListener(view -> {
                if (listener != null) listener.onItemClick(holder.getAdapterPosition(), item);
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word_card, parent, false));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewBg)
        public View viewBg;
        @BindView(R.id.tvStudyState)
        public TextView tvStudyState;
        @BindView(R.id.tvEnglish)
        public TextView tvEnglish;
        @BindView(R.id.tvChinese)
        public TextView tvChinese;
        @BindView(R.id.ivPhoto)
        public ImageView ivPhoto;
        @BindView(R.id.ivPro)
        public ImageView ivPro;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the fields above through
            // WordCardAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}

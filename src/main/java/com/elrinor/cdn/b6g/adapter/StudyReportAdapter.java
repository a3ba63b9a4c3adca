/*
 * Shows one study-report row per CardDatabase entry: group title, coloured card background, group
 * image, and how many of the group's CardCategory records are marked studied in Chinese and in
 * English. onCreateViewHolder inflates item_study_report, and the ViewHolder binds its views.
 * onBindViewHolder sets the title, background and image, then calls updateProgress, which queries
 * the Realm opened in the constructor each time a row is bound. The list passed in is held by
 * reference and read by position, so the count and each bind follow whatever that list holds.
 */
package com.elrinor.cdn.b6g.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrinor.cdn.b6g.R;
import com.elrinor.cdn.b6g.bean.CardCategory;
import com.elrinor.cdn.b6g.bean.CardDatabase;

import com.bumptech.glide.Glide;

import app.main.support.RealmManager;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;

import io.realm.RealmQuery;

import java.util.List;

public class StudyReportAdapter extends RecyclerView.Adapter<StudyReportAdapter.ViewHolder> {
    public Context context;
    /**
     * Rows to show, indexed directly by adapter position; a null entry leaves its row's views as
     * they were.
     */
    public List<CardDatabase> cards;
    public Realm realm;

    public StudyReportAdapter(Context context, List<CardDatabase> cards) {
        this.context = context;
        this.cards = cards;
        // One handle is opened per adapter and reused by every bind; its fragment closes it at
        // destroy.
        this.realm = Realm.getInstance(RealmManager.getInstance().getGroupConfig());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CardDatabase item = cards.get(position);
        if (item != null) {
            holder.tvCardType.setText(item.realmGet$groupTitle());

            // Values 1 to 4 pick the card colour; any other value leaves the background from the
            // layout or from whatever item the recycled holder showed before.
            switch (item.realmGet$backCardIndex()) {
                case 1:
                    holder.viewBg.setBackgroundResource(R.mipmap.ic_card_red);
                    break;
                case 2:
                    holder.viewBg.setBackgroundResource(R.mipmap.ic_card_green);
                    break;
                case 3:
                    holder.viewBg.setBackgroundResource(R.mipmap.ic_card_yellow);
                    break;
                case 4:
                    holder.viewBg.setBackgroundResource(R.mipmap.ic_card_blue);
                    break;
            }

            // Glide loads group_img asynchronously into ivPhoto, tied to the adapter's context.
            Glide.with(context)
                    .load(item.realmGet$group_img())
                    .into(holder.ivPhoto);

            updateProgress(item, holder);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_report, parent, false));
    }

    /**
     * Runs three synchronous Realm queries on every bind, all matched on the card's cardType and
     * groupTitle: every CardCategory in the group, then those with isStudiedChinese true, then
     * those with isStudiedEnglish true.
     */
    public final void updateProgress(CardDatabase cardDatabase, ViewHolder holder) {
        RealmQuery<CardCategory> query = realm.where(CardCategory.class);
        query.equalTo("cardType", cardDatabase.realmGet$cardType());
        query.equalTo("groupTitle", cardDatabase.realmGet$groupTitle());
        OrderedRealmCollection<CardCategory> allCards = query.findAll();

        RealmQuery<CardCategory> chineseQuery = realm.where(CardCategory.class);
        chineseQuery.equalTo("cardType", cardDatabase.realmGet$cardType());
        chineseQuery.equalTo("groupTitle", cardDatabase.realmGet$groupTitle());
        chineseQuery.equalTo("isStudiedChinese", true);
        OrderedRealmCollection<CardCategory> chStudied = chineseQuery.findAll();

        RealmQuery<CardCategory> englishQuery = realm.where(CardCategory.class);
        englishQuery.equalTo("cardType", cardDatabase.realmGet$cardType());
        englishQuery.equalTo("groupTitle", cardDatabase.realmGet$groupTitle());
        englishQuery.equalTo("isStudiedEnglish", true);
        OrderedRealmCollection<CardCategory> enStudied = englishQuery.findAll();

        // Both languages share the same total, shown as " /N" after the studied count.
        holder.tvChineseCount.setText(String.format(" /%s", allCards.size()));
        holder.tvEnglishCount.setText(String.format(" /%s", allCards.size()));

        holder.tvChineseCurrent.setText(String.valueOf(chStudied.size()));
        holder.tvEnglishCurrent.setText(String.valueOf(enStudied.size()));

        // The int cast below truncates the percentage: 3 of 8 studied gives 37.5 and a bar value
        // of 37. With no matching records, 0f/0 is NaN and the cast yields 0, so the bar shows
        // empty rather than throwing.
        float chProgress = ((float) chStudied.size() / allCards.size()) * 100;
        float enProgress = ((float) enStudied.size() / allCards.size()) * 100;

        holder.chProgressBar.setProgress((int) chProgress);
        holder.enProgressBar.setProgress((int) enProgress);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewBg)
        public View viewBg;
        @BindView(R.id.tvCardType)
        public TextView tvCardType;
        @BindView(R.id.ivPhoto)
        public ImageView ivPhoto;
        @BindView(R.id.tvChineseCurrent)
        public TextView tvChineseCurrent;
        @BindView(R.id.tvChineseCount)
        public TextView tvChineseCount;
        @BindView(R.id.chProgressBar)
        public ProgressBar chProgressBar;
        @BindView(R.id.tvEnglishCurrent)
        public TextView tvEnglishCurrent;
        @BindView(R.id.tvEnglishCount)
        public TextView tvEnglishCount;
        @BindView(R.id.enProgressBar)
        public ProgressBar enProgressBar;
        @BindView(R.id.ivPro)
        public ImageView ivPro;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills the fields above through
            // StudyReportAdapter$ViewHolder_ViewBinding, throwing if the row layout lacks one of
            // the ids.
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows CardCategory records from a Realm query as cards in a RecyclerView, each with an image,
 * Chinese and title-cased English names, a two-colour gradient and a selection icon.
 * onBindViewHolder fills a row and sets a click handler. In selectMode the handler toggles the row
 * in selectedItems; otherwise it reports a plain click to the OnCardActionListener. selectedItems
 * is keyed by adapter position and shared by the click handler and selectAll. setSelectMode and
 * selectAll only change state, so rows show the change once they are bound again.
 */
package com.elrinor.cdn.b6g.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrinor.cdn.b6g.R;
import com.elrinor.cdn.b6g.bean.CardCategory;

import com.bumptech.glide.Glide;

import io.realm.RealmResults;

public class CardCollectionAdapter extends RecyclerView.Adapter<CardCollectionAdapter.ViewHolder> {

    public RealmResults<CardCategory> categories;
    public boolean selectMode;
    public OnCardActionListener listener;

    /**
     * Start and end colour pairs for the card gradient. A category's back_color_type, parsed as an
     * integer from 1 to 8, picks row type - 1, e.g. "3" picks {"#FFF0A1", "#FFD971"}.
     */
    public String[][] backColors = {{"#E9DEFF", "#A798E8"}, {"#B6E3EA", "#A9EBF5"},
            {"#FFF0A1", "#FFD971"}, {"#FFAEAE", "#FF7780"},
            {"#FFD5A7", "#FFA091"}, {"#C5F4D8", "#77EAA6"},
            {"#FFD8A4", "#FBA661"}, {"#FFDBA5", "#FFAED1"}};

    public CardCollectionAdapter(RealmResults<CardCategory> categories, OnCardActionListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CardCollectionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardCollectionAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_collection, parent, false));
    }

    /**
     * Maps row position to its selected flag; positions never put read as false through
     * get(position, false).
     */
    public SparseBooleanArray selectedItems = new SparseBooleanArray();


    @Override
    public void onBindViewHolder(@NonNull CardCollectionAdapter.ViewHolder holder, int position) {
        CardCategory category = categories.get(position);
        if (category != null) {
            Glide.with(holder.itemView).load(category.realmGet$img()).into(holder.ivCardType);    //设置卡片图片
            holder.tvCardChinese.setText(category.realmGet$name_ch());                //设置中文
            if(TextUtils.isEmpty(category.realmGet$name_en()))
            {
                // An empty English name still sets a blank two-space text, so a reused view does
                // not keep the previous row's name.
                holder.tvCardEnglish.setText("  ");
            }else {
                // Capitalises the first letter of each word, e.g. "ice cream" becomes "Ice Cream".
                // Empty words from a leading or doubled space are skipped.
                if (category.realmGet$name_en().contains(" ")) {
                    String[] arrEnglishWord = category.realmGet$name_en().split(" ");        //分割英文
                    StringBuilder englishBuilder = new StringBuilder();
                    for (String word : arrEnglishWord) {
                        if (word.isEmpty()) continue;
                        englishBuilder.append(word.substring(0, 1).toUpperCase());            //首字母大写
                        englishBuilder.append(word.substring(1));
                        englishBuilder.append(" ");
                    }
                    // Drops the single trailing space left after the last word.
                    holder.tvCardEnglish.setText(englishBuilder.substring(0, englishBuilder.length() - 1));
                } else {
                    // A single word only gets its first letter upper-cased, e.g. "apple" becomes
                    // "Apple".
                    String englishWord = category.realmGet$name_en().substring(0, 1).toUpperCase()
                            + category.realmGet$name_en().substring(1);
                    holder.tvCardEnglish.setText(englishWord);                            //英文
                }
            }
            // The selection icon is visible only in select mode, but its image follows the stored
            // flag either way.
            holder.ivSelectState.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            if (selectedItems.get(position, false)) {
                holder.ivSelectState.setImageResource(R.mipmap.ic_english_voice_s);
            } else {
                holder.ivSelectState.setImageResource(R.mipmap.ic_english_voice_n);

            }

            // Gradient runs from the first colour of the pair to the second; back_color_type must
            // parse to 1 through 8 for the lookup to stay inside backColors.
            holder.lnRootView.setBackground(
                    createGradient(Color.parseColor(backColors[Integer.parseInt(category.realmGet$back_color_type()) - 1][0]),
                            Color.parseColor(backColors[Integer.parseInt(category.realmGet$back_color_type()) - 1][1])));    //颜色渐变
            // In select mode a click flips the flag for the position captured at bind time, swaps
            // the icon directly without a rebind, and reports the new state with the category.
            // Otherwise it passes the holder's current adapter position to onItemClick.
            holder.clRootView.setOnClickListener(v -> {
                if (selectMode) {
                    if (selectedItems.get(position, false)) {
                        selectedItems.put(position, false);
                        holder.ivSelectState.setImageResource(R.mipmap.ic_english_voice_n);
                    } else {
                        selectedItems.put(position, true);
                        holder.ivSelectState.setImageResource(R.mipmap.ic_english_voice_s);
                    }
                    if (listener != null)
                        listener.onSelectChanged(selectedItems.get(position, false), category);
                } else {
                    Log.i("555555555555", "onClick: ");
                    if (listener != null) {
                        listener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Selecting all puts true for every index from 0 to categories.size() - 1. Deselecting clears
     * the map, so every position reads false again. Neither branch refreshes bound rows or calls
     * the listener.
     */
    public void selectAll(boolean selectAll) {
        if (selectAll) {
            for (int i = 0; i < this.categories.size(); i++) {
                selectedItems.put(i, true);
            }
        } else {
            this.selectedItems.clear();
        }
    }

    /**
     * Holds the row views, which ButterKnife.bind fills through
     * CardCollectionAdapter$ViewHolder_ViewBinding when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivCardType)
        public ImageView ivCardType;
        @BindView(R.id.tvCardChinese)
        public TextView tvCardChinese;
        @BindView(R.id.tvCardEnglish)
        public TextView tvCardEnglish;
        @BindView(R.id.ivSelectState)
        public ImageView ivSelectState;
        @BindView(R.id.clRootView)
        public ConstraintLayout clRootView;
        @BindView(R.id.lnRootView)
        public LinearLayout lnRootView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            butterknife.ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Builds a rectangle with a linear gradient between the two colours, in GradientDrawable's
     * default top-to-bottom orientation.
     */
    public final GradientDrawable createGradient(int startColor, int endColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setColors(new int[]{startColor, endColor});
        return drawable;
    }

    /**
     * Row callbacks: onItemClick outside select mode, and onSelectChanged with the row's new
     * selected state inside it.
     */
    public interface OnCardActionListener {
        void onItemClick(int position);

        void onSelectChanged(boolean selectState, CardCategory category);
    }
}

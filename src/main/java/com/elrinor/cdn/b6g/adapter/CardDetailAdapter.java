/*
 * Presents CardCategory items as wide flashcards in a RecyclerView, one per position, each with a
 * page indicator, a title-cased English name, the spell_ep text, a Chinese row of
 * spelling-and-character columns and a collect icon. onBindViewHolder sizes the card, fills every
 * view and wires the clicks. The card plays a horn frame sequence and a scale pulse, then calls
 * onCardClick. The language icon calls onLanguageClick, then onCardClick. The collect icon calls
 * onCollectionClick, and the share icon opens ShareActivity. showChinese decides which language
 * block bindLanguage shows; toggleLanguage flips it, and rebindHolder re-runs the bind so a holder
 * picks up the change.
 */
package com.elrinor.cdn.b6g.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrinor.cdn.b6g.R;
import com.elrinor.cdn.b6g.ShareActivity;
import com.elrinor.cdn.b6g.bean.CardCategory;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class CardDetailAdapter extends RecyclerView.Adapter<CardDetailAdapter.ViewHolder> {

    public List<CardCategory> categories;
    public OnCardDetailListener listener;
    /**
     * Starts true, so cards open on the Chinese block; only toggleLanguage changes it.
     */
    public boolean showChinese;

    /**
     * Used to inflate rows and Chinese columns, to load images through Glide and to start
     * ShareActivity.
     */
    public Context context;

    /**
     * Same start and end colour pairs as the collection list, indexed by back_color_type - 1, e.g.
     * type "1" picks {"#E9DEFF", "#A798E8"}.
     */
    public String[][] backColors = {{"#E9DEFF", "#A798E8"}, {"#B6E3EA", "#A9EBF5"},
            {"#FFF0A1", "#FFD971"}, {"#FFAEAE", "#FF7780"},
            {"#FFD5A7", "#FFA091"}, {"#C5F4D8", "#77EAA6"},
            {"#FFD8A4", "#FBA661"}, {"#FFDBA5", "#FFAED1"}};

    public CardDetailAdapter(Context context, List<CardCategory> categories, OnCardDetailListener listener) {
        this.showChinese = true;
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CardDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardDetailAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_card_detail, parent, false));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Shows exactly one of the two language blocks and hides the other. The language icon gets the
     * other language's image, ic_english while Chinese is showing.
     */
    public final void bindLanguage(@NonNull CardDetailAdapter.ViewHolder holder) {
        if (showChinese) {
            holder.lnChinese.setVisibility(View.VISIBLE);
            holder.clEnglish.setVisibility(View.GONE);
            holder.ivLanguage.setImageResource(R.mipmap.ic_english);
        } else {
            holder.lnChinese.setVisibility(View.GONE);
            holder.clEnglish.setVisibility(View.VISIBLE);
            holder.ivLanguage.setImageResource(R.mipmap.ic_chinese);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CardDetailAdapter.ViewHolder holder, int position) {
        final CardCategory category = categories.get(position);
        // The card takes 82% of the width ScreenUtils.getScreenWidth() returns. This same width drives the Chinese text
        // scaling.
        int cardWidth = (int) (ScreenUtils.getScreenWidth() * 0.82f);
        // The width is written back through setLayoutParams so the card is laid out at that width.
        ViewGroup.LayoutParams layoutParams = holder.cardView.getLayoutParams();
        layoutParams.width = cardWidth;
        holder.cardView.setLayoutParams(layoutParams);
        // back_color_type must parse to an integer from 1 to 8 for the lookup to stay inside
        // backColors.
        holder.viewBg.setBackground(
                createGradient(Color.parseColor(
                        backColors[Integer.parseInt(category.realmGet$back_color_type()) - 1][0]),
                        Color.parseColor(backColors[Integer.parseInt(category.realmGet$back_color_type()) - 1][1])));
        // One-based counter over the whole list, e.g. position 2 of 10 shows "3 / 10".
        holder.tvIndicator.setText(String.format("%s / %s", position + 1, categories.size()));
        if (TextUtils.isEmpty(category.realmGet$name_en())) {
            // A run of spaces keeps the title text non-empty when there is no English name.
            holder.tvCategoryName.setText("            ");
        } else {
            if (category.realmGet$name_en().contains(" ")) {
                // Each space-separated word gets its first letter upper-cased, e.g. "green apple"
                // becomes "Green Apple"; the trailing space is cut when the text is set.
                String[] arrayEnglishWord = category.realmGet$name_en().split(" ");
                StringBuilder englishBuilder = new StringBuilder();
                for (String word : arrayEnglishWord) {
                    englishBuilder.append(word.substring(0, 1).toUpperCase());
                    englishBuilder.append(word.substring(1));
                    englishBuilder.append(" ");
                }
                holder.tvCategoryName.setText(englishBuilder.substring(0, englishBuilder.length() - 1));
            } else {
                String englishWord = category.realmGet$name_en().substring(0, 1).toUpperCase()
                        + category.realmGet$name_en().substring(1);
                holder.tvCategoryName.setText(englishWord);
            }
        }
        holder.tvLanguage.setText(category.realmGet$spell_ep());
        // Chinese columns are rebuilt with the same cardWidth that was just applied to the card.
        bindChineseWords(category, holder, cardWidth);
        // Runs on every bind, so a rebind after toggleLanguage shows the current language.
        bindLanguage(holder);
        // The icon reflects isCollect as it stands at bind time.
        holder.ivCollection.setImageResource(category.realmGet$isCollect() ? R.mipmap.ic_collection_s : R.mipmap.ic_collection_n);
        Glide.with(this.context)
                .load(category.realmGet$img())
                .into(holder.ivCategory);
        // Listeners are set again on every bind and capture this bind's category; positions are
        // read from the holder at click time.
        holder.ivCollection.setOnClickListener(v -> {
            if (listener != null)
                listener.onCollectionClick(holder, holder.getAdapterPosition(), category);
        });
        // Passes the category object and its groupTitle to ShareActivity, so CardCategory has to
        // be a type that putExtra accepts.
        holder.ivShareCard.setOnClickListener(v->{
            Intent it = new Intent(context, ShareActivity.class);
            it.putExtra("cardCategory",category);
            it.putExtra("cardType",category.realmGet$groupTitle());
            context.startActivity(it);
        });
        // The adapter does not flip showChinese here. onLanguageClick runs first, then onCardClick
        // with the same holder and position.
        holder.ivLanguage.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLanguageClick(holder, holder.getAdapterPosition());
                listener.onCardClick(holder, holder.getAdapterPosition(), category);
            }
        });
        // The horn frames and the image pulse are started before the listener runs, and both run
        // on asynchronously.
        holder.cardView.setOnClickListener(v -> {
            playHornAnimation(holder);
            animateCard(holder);
            if (listener != null) {
                listener.onCardClick(holder, holder.getAdapterPosition(), category);
            }
        });
    }

    /**
     * Does nothing when spell_ch or name_ch is empty, which leaves any columns already in
     * lnChinese. Otherwise it builds one column per spell_ch token, pairing spell[i] with
     * chineseWords[i], so name_ch needs at least as many characters as spell_ch has tokens. For
     * example, "苹果" with "píng guǒ" gives two columns.
     */
    public final void bindChineseWords(CardCategory category, ViewHolder holder, int cardWidth) {
        if (!TextUtils.isEmpty(category.realmGet$spell_ch())
                && !TextUtils.isEmpty(category.realmGet$name_ch())) {
            String[] spell = category.realmGet$spell_ch()
                    .trim().split(" ");
            // a space is inserted between characters so each character becomes its own entry
            String[] chineseWords = category.realmGet$name_ch()
                    .replace("", " ").trim().split(" ");
            // Clears the columns from an earlier bind of this holder before adding new ones.
            holder.lnChinese.removeAllViews();
            float scaleSize = 1.0f;
            // Estimates 35 units per character from SizeUtils.dp2px(35.0f), with 150 px left as margin. E.g.
            // with a 900 px card, 4 characters at 210 each give 840 ≥ 750, so scale = 750/840 ≈
            // 0.89.
            int calculateWidth = SizeUtils.dp2px(35.0f) * category.realmGet$name_ch().length();
            // shrink the text when the words would not fit into the card
            if (calculateWidth >= cardWidth - 150)
                scaleSize = (cardWidth - 150.0f) / (float) calculateWidth;
            for (int i = 0; i < spell.length; i++) {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.view_chinese, holder.lnChinese, false);
                TextView tvChineseSpell = view.findViewById(R.id.tvChineseSpell);
                TextView tvChineseWord = view.findViewById(R.id.tvChineseWord);
                tvChineseSpell.setText(spell[i]);
                tvChineseWord.setText(chineseWords[i]);
                // Text only ever shrinks here: at scale 0.89 the sizes become about 16 and 26.8
                // sp, and at full scale the layout's own sizes stay.
                if (scaleSize < 1.0f) {
                    tvChineseSpell.setTextSize(18 * scaleSize);
                    tvChineseWord.setTextSize(30 * scaleSize);
                }
                holder.lnChinese.addView(view);
            }
        }
    }

    public boolean isShowingChinese() {
        return showChinese;
    }

    public void toggleLanguage() {
        showChinese = !showChinese;
    }

    /**
     * Swaps ivHorn between two frames in 200 ms steps by nesting postDelayed calls: ic_horn_one at
     * 200 ms, ic_horn_two at 400, ic_horn_one at 600 and ic_horn_two at 800, so it ends on
     * ic_horn_two.
     */
    public void playHornAnimation(ViewHolder holder) {
        holder.ivHorn.postDelayed(() -> {
            holder.ivHorn.setImageResource(R.mipmap.ic_horn_one);
            holder.ivHorn.postDelayed(() -> {
                holder.ivHorn.setImageResource(R.mipmap.ic_horn_two);
                holder.ivHorn.postDelayed(() -> {
                    holder.ivHorn.setImageResource(R.mipmap.ic_horn_one);
                    holder.ivHorn.postDelayed(() -> {
                        holder.ivHorn.setImageResource(R.mipmap.ic_horn_two);
                    }, 200);
                }, 200);
            }, 200);
        }, 200);
    }

    /**
     * Grows ivCategory to 1.2 times on both axes over 300 ms, then shrinks it back over 300 ms.
     * Each before() in the chain is relative to animator1, so animator3 and animator4 start
     * together once the growth ends, 600 ms in all.
     */
    public void animateCard(ViewHolder holder) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(holder.ivCategory, "scaleX", 1.0f, 1.2f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(holder.ivCategory, "scaleY", 1.0f, 1.2f);
        animator1.setDuration(300);
        animator2.setDuration(300);

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(holder.ivCategory, "scaleX", 1.2f, 1.0f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(holder.ivCategory, "scaleY", 1.2f, 1.0f);
        animator3.setDuration(300);
        animator4.setDuration(300);

        AnimatorSet set = new AnimatorSet();
        set.play(animator1).with(animator2).before(animator3).before(animator4);
        set.start();
    }

    /**
     * Re-runs the full bind for one holder, re-reading showChinese, the collect flag and the
     * Chinese columns.
     */
    public void rebindHolder(ViewHolder holder, int position) {
        onBindViewHolder(holder, position);
    }

    /**
     * Holds the card views, which ButterKnife.bind fills through
     * CardDetailAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewBg)
        public View viewBg;
        @BindView(R.id.ivCollection)
        public ImageView ivCollection;
        @BindView(R.id.ivShareCard)
        public ImageView ivShareCard;
        @BindView(R.id.ivLanguage)
        public ImageView ivLanguage;
        @BindView(R.id.ivCategory)
        public ImageView ivCategory;
        @BindView(R.id.tvCategoryName)
        public TextView tvCategoryName;
        @BindView(R.id.tvLanguage)
        public TextView tvLanguage;
        @BindView(R.id.cardView)
        public CardView cardView;
        @BindView(R.id.ivHorn)
        public ImageView ivHorn;
        @BindView(R.id.clEnglish)
        public ConstraintLayout clEnglish;
        @BindView(R.id.lnChinese)
        public LinearLayout lnChinese;
        @BindView(R.id.tvIndicator)
        public TextView tvIndicator;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            butterknife.ButterKnife.bind(this, itemView);
            // Non-recyclable holders are not handed back for other positions, so a holder passed
            // to a listener keeps showing its own card.
            setIsRecyclable(false);
        }
    }

    /**
     * Rectangle with a linear gradient from startColor to endColor, in GradientDrawable's default
     * top-to-bottom direction.
     */
    public final GradientDrawable createGradient(int startColor, int endColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setColors(new int[]{startColor, endColor});
        return drawable;
    }

    /**
     * Card callbacks, each given the holder and its adapter position at click time.
     */
    public interface OnCardDetailListener {
        void onCollectionClick(@NonNull CardDetailAdapter.ViewHolder holder, int position, CardCategory category);

        void onCardClick(@NonNull CardDetailAdapter.ViewHolder holder, int position, CardCategory category);

        void onLanguageClick(@NonNull CardDetailAdapter.ViewHolder holder, int position);
    }

    public void prepareHolder(Context context, ViewHolder holder) {

    }
}

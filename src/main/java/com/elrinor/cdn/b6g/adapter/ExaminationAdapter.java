/*
 * Shows a list of study cards in a RecyclerView. Each card has a gradient background picked by
 * colour type, a capitalised English name, a pronunciation line, an image or a Chinese or English
 * answer panel, and buttons to mark it learned or reveal the answer. onBindViewHolder sets width,
 * background and texts, runs updateCardVisibility, loads the image, builds the Chinese characters,
 * and finally runs updateStudyState, whose visibilities win where the two overlap. The language
 * field picks the Chinese or English flag and panel throughout. Clicks flip flags or visibilities
 * and report to the ActionListener; three helpers animate a given holder's views.
 */
package com.elrinor.cdn.b6g.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import butterknife.ButterKnife;

import com.elrinor.cdn.b6g.R;
import com.elrinor.cdn.b6g.bean.CardCategory;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class ExaminationAdapter extends RecyclerView.Adapter<ExaminationAdapter.ViewHolder>{

    /**
     * Used to inflate the per-character views and as the Glide context.
     */
    public Context context;
    /**
     * Item count and positions come straight from this list, and bound items are changed in place
     * when a study flag is flipped.
     */
    public List<CardCategory> categories;
    /**
     * Exactly "zh" selects the Chinese flag and panel; any other value selects English. It must be
     * non-null, because every check calls equals on it.
     */
    public String language;
    /**
     * May be null; every callback site checks it before calling.
     */
    public ActionListener listener;

    /**
     * Keeps the given list itself rather than a copy, so the caller and the adapter share it.
     */
    public ExaminationAdapter(Context context, List<CardCategory> categories, String language, ActionListener listener) {
        this.context = context;
        this.categories = categories;
        this.language = language;
        this.listener = listener;
    }

    /**
     * 记忆学习状态
     */
    public void updateStudyState(@NonNull ViewHolder holder, CardCategory category) {
        // Overrides updateCardVisibility for the views both methods touch. When the current
        // language's flag is set, the answer and horn are shown, the watch-answer button is hidden
        // and tvLearned shows the forget text; when it is unset, the reverse holds. For type 0 the
        // image is the answer.
        if (category.realmGet$cardType() == 0) {
            if (language.equals("zh")) {//中文的选项
                holder.ivStudyWell.setVisibility(category.realmGet$isStudiedChinese() ? View.VISIBLE : View.GONE);
                holder.ivCategory.setVisibility(category.realmGet$isStudiedChinese() ? View.VISIBLE : View.GONE);
                holder.tvLearned.setText(category.realmGet$isStudiedChinese() ? R.string.forget : R.string.learned);
                holder.ivHorn.setVisibility(category.realmGet$isStudiedChinese() ? View.VISIBLE : View.GONE);
                holder.lnChinese.setVisibility(View.VISIBLE);
                holder.clEnglish.setVisibility(View.GONE);
                holder.tvWatchAnswer.setVisibility(category.realmGet$isStudiedChinese() ? View.GONE : View.VISIBLE);
            } else {
                holder.ivStudyWell.setVisibility(category.realmGet$isStudiedEnglish() ? View.VISIBLE : View.GONE);
                holder.ivCategory.setVisibility(category.realmGet$isStudiedEnglish() ? View.VISIBLE : View.GONE);
                holder.tvLearned.setText(category.realmGet$isStudiedEnglish() ? R.string.forget : R.string.learned);
                holder.ivHorn.setVisibility(category.realmGet$isStudiedEnglish() ? View.VISIBLE : View.GONE);
                holder.lnChinese.setVisibility(View.GONE);
                holder.clEnglish.setVisibility(View.VISIBLE);
                holder.tvWatchAnswer.setVisibility(category.realmGet$isStudiedEnglish() ? View.GONE : View.VISIBLE);
            }
        } else {
            // For other types the current language's panel is the answer and shows only when
            // studied; ivCategory keeps whatever updateCardVisibility gave it.
            if (language.equals("zh")) {//中文的选项
                holder.ivStudyWell.setVisibility(category.realmGet$isStudiedChinese() ? View.VISIBLE : View.GONE);
                holder.tvLearned.setText(category.realmGet$isStudiedChinese() ? R.string.forget : R.string.learned);
                holder.ivHorn.setVisibility(category.realmGet$isStudiedChinese() ? View.VISIBLE : View.GONE);
                holder.lnChinese.setVisibility(category.realmGet$isStudiedChinese() ? View.VISIBLE : View.GONE);
                holder.clEnglish.setVisibility(View.GONE);
                holder.tvWatchAnswer.setVisibility(category.realmGet$isStudiedChinese() ? View.GONE : View.VISIBLE);
            } else {
                holder.ivStudyWell.setVisibility(category.realmGet$isStudiedEnglish() ? View.VISIBLE : View.GONE);
                holder.tvLearned.setText(category.realmGet$isStudiedEnglish() ? R.string.forget : R.string.learned);
                holder.ivHorn.setVisibility(category.realmGet$isStudiedEnglish() ? View.VISIBLE : View.GONE);
                holder.lnChinese.setVisibility(View.GONE);
                holder.clEnglish.setVisibility(category.realmGet$isStudiedEnglish() ? View.VISIBLE : View.GONE);
                holder.tvWatchAnswer.setVisibility(category.realmGet$isStudiedEnglish() ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * 更新卡片样式
     */
    public final void updateCardVisibility(ViewHolder holder, CardCategory category) {
        // Type 0 shows only the current language's panel and hides the image; every other type
        // shows the image and hides both panels. Here the study flag drives only the learned mark
        // and the tvLearned text.
        if (category.realmGet$cardType() == 0) {
            holder.ivCategory.setVisibility(View.GONE);
            if (language.equals("zh")) {//中文的选项
                holder.lnChinese.setVisibility(View.VISIBLE);
                holder.clEnglish.setVisibility(View.GONE);
                holder.ivStudyWell.setVisibility(category.realmGet$isStudiedChinese() ? View.VISIBLE : View.GONE);
                holder.tvLearned.setText(category.realmGet$isStudiedChinese() ? R.string.forget : R.string.learned);
            } else {
                holder.lnChinese.setVisibility(View.GONE);
                holder.clEnglish.setVisibility(View.VISIBLE);
                holder.ivStudyWell.setVisibility(category.realmGet$isStudiedEnglish() ? View.VISIBLE : View.GONE);
                holder.tvLearned.setText(category.realmGet$isStudiedEnglish() ? R.string.forget : R.string.learned);
            }
        } else {
            holder.ivCategory.setVisibility(View.VISIBLE);
            holder.lnChinese.setVisibility(View.GONE);
            holder.clEnglish.setVisibility(View.GONE);
            if (language.equals("zh")) {//中文的选项
                holder.ivStudyWell.setVisibility(category.realmGet$isStudiedChinese() ? View.VISIBLE : View.GONE);
                holder.tvLearned.setText(category.realmGet$isStudiedChinese() ? R.string.forget : R.string.learned);
            } else {
                holder.ivStudyWell.setVisibility(category.realmGet$isStudiedEnglish() ? View.VISIBLE : View.GONE);
                holder.tvLearned.setText(category.realmGet$isStudiedEnglish() ? R.string.forget : R.string.learned);
            }
        }
    }

    /**
     * Eight start/end colour pairs indexed by back_color_type minus one: type 1 uses the first
     * pair and type 8 the last.
     */
    public String[][] gradientColors = {
            {"#E9DEFF", "#A798E8"},
            {"#B6E3EA", "#A9EBF5"},
            {"#FFF0A1", "#FFD971"},
            {"#FFAEAE", "#FF7780"},
            {"#FFD5A7", "#FFA091"},
            {"#C5F4D8", "#77EAA6"},
            {"#FFD8A4", "#FBA661"},
            {"#FFDBA5", "#FFAED1"}
    };

    /**
     * A rectangle with a linear gradient from startColor to endColor in GradientDrawable's default
     * top-to-bottom orientation. No size or corners are set, so it fills whatever view it backs.
     */
    public final GradientDrawable createGradientDrawable(int startColor, int endColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setColors(new int[]{startColor, endColor});
        return gradientDrawable;
    }

    public final void bindChineseWords(CardCategory category, ViewHolder holder, int cardWidth) {
        // Syllables are split on single spaces; the loop walks them and reads the character at the
        // same index, so both counts must match.
        String[] spells = category.realmGet$spell_ch().trim().split(" ");
        // Replacing the empty string puts a space before, between and after every character: "ab"
        // becomes " a b ", then "a b" after trim, then ["a", "b"].
        String[] words = category.realmGet$name_ch().replace("", " ").trim().split(" ");
        // Cleared first because each bind appends one fresh view per syllable; a repeated bind
        // would otherwise duplicate them.
        holder.lnChinese.removeAllViews();
        // 文字总宽度超出可用宽度时按比例缩小字号
        String chineseValue = category.realmGet$name_ch();
        // Estimates text width at 35 dp per character. With cardWidth = 800 and four characters at
        // 105 px each, textWidth = 420, so no scaling; with textWidth = 1300, scaleFactor =
        // 650 / 1300 = 0.5, giving sizes 9 and 15.
        int textWidth = chineseValue.length() * SizeUtils.dp2px(35.0f);
        float scaleFactor = 1.0f;
        // 150 px is kept as margin; scaling starts once the estimate reaches cardWidth - 150, and a
        // cardWidth of 150 or less gives a zero or negative factor.
        if (textWidth >= (cardWidth - 150)) {
            scaleFactor = (cardWidth - 150.0f) / textWidth;
        }
        for (int i = 0; i < spells.length; i++) {
            // Inflated with attachToRoot false so the returned view is the item's root, which is
            // added explicitly below.
            View view = LayoutInflater.from(context).inflate(R.layout.view_chinese, holder.lnChinese, false);
            TextView tvSpells = view.findViewById(R.id.tvChineseSpell);
            TextView tvWords = view.findViewById(R.id.tvChineseWord);
            tvSpells.setText(spells[i]);
            tvWords.setText(words[i]);
            // Sizes are set only when shrinking, in sp, from bases of 18 and 30; otherwise the
            // sizes from view_chinese stay as they are.
            if (scaleFactor < 1) {
                tvSpells.setTextSize(18 * scaleFactor);
                tvWords.setTextSize(30 * scaleFactor);
            }
            holder.lnChinese.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CardCategory category = categories.get(position);
        //卡片的宽度
        ViewGroup.LayoutParams params = holder.cardView.getLayoutParams();
        // Card width is 82% of the value from ScreenUtils.getScreenWidth(); the same width is passed to bindChineseWords
        // for font scaling.
        int cardWidth = (int)(ScreenUtils.getScreenWidth() * 0.82f);
        params.width = cardWidth;
        holder.cardView.setLayoutParams(params);


        // back_color_type must be a numeric string from 1 to 8. Non-numeric text throws
        // NumberFormatException, and other numbers index outside gradientColors.
        GradientDrawable gradientDrawable = createGradientDrawable(Color.parseColor(gradientColors[Integer.parseInt(category.realmGet$back_color_type()) - 1][0]), Color.parseColor(gradientColors[Integer.parseInt(category.realmGet$back_color_type()) - 1][1]));
        holder.viewBg.setBackground(gradientDrawable);

        //格式化纯英文的时候去掉后面多余的空格，可能存在多种排列方式 XXX1 XXX2
        //格式化英文单词首字母为大写
        String name_en = category.realmGet$name_en();
        // Each space-separated word gets its first letter upper-cased plus a trailing space, and
        // the last space is cut afterwards: "red apple" gives "Red Apple". Every word needs at
        // least one character for substring(0, 1).
        if(name_en.contains(" ")){
            String name=category.realmGet$name_en();
            String[] subName = name.split(" ");
            StringBuilder sb= new StringBuilder();
            for(String word:subName){
                sb.append(word.substring(0, 1).toUpperCase());
                sb.append(word.substring(1));
                sb.append(" ");
            }
            //最后一个空格需要截取掉
            holder.tvCategoryName.setText(sb.substring(0,sb.length()-1));
        }else{
            // Single word: "apple" becomes "Apple"; name_en must hold at least one character.
            name_en=category.realmGet$name_en().substring(0,1).toUpperCase()+category.realmGet$name_en().substring(1);
            holder.tvCategoryName.setText(name_en);
        }


        holder.tvLanguage.setText(category.realmGet$spell_ep());
        updateCardVisibility(holder, category);
        // 加载图片
        Glide.with(context).load(category.realmGet$img()).into(holder.ivCategory);
        bindChineseWords(category, holder, cardWidth);
        // Must stay after updateCardVisibility so the study flags get the last say over the shared
        // views.
        updateStudyState(holder, category);
        // 点击监听
        holder.tvLearned.setOnClickListener(v -> {
            if (category.realmGet$cardType() == 0) {
                if (language.equals("zh")) {//中文的选项
                    category.realmSet$isStudiedChinese(!category.realmGet$isStudiedChinese());
                } else {
                    category.realmSet$isStudiedEnglish(!category.realmGet$isStudiedEnglish());
                }
            } else {
                if (language.equals("zh")) {//中文的选项
                    category.realmSet$isStudiedChinese(!category.realmGet$isStudiedChinese());
                } else {
                    category.realmSet$isStudiedEnglish(!category.realmGet$isStudiedEnglish());
                }
            }
            if (listener != null) {
                listener.onLearnedToggled(holder, holder.getAdapterPosition(), category);
            }
        });

        // Toggles the answer on the views only, not in the data. isWatched is read after the
        // toggle, so it is true when the answer was just revealed; the horn animation plays only
        // on reveal.
        holder.tvWatchAnswer.setOnClickListener(v -> {
            if (category.realmGet$cardType() == 0) {
                // For type 0 the image is the answer and is shown or hidden together with the
                // horn.
                if (holder.ivCategory.getVisibility() == View.VISIBLE) {
                    holder.ivCategory.setVisibility(View.GONE);
                    holder.tvWatchAnswer.setText(R.string.watch_answer);
                    holder.ivHorn.setVisibility(View.GONE);
                } else {
                    holder.ivCategory.setVisibility(View.VISIBLE);
                    holder.tvWatchAnswer.setText(R.string.hide_answer);
                    holder.ivHorn.setVisibility(View.VISIBLE);
                    playHornAnimation(holder);
                }
                boolean isWatched = holder.ivCategory.getVisibility() == View.VISIBLE;
                if (listener != null) {
                    listener.onAnswerToggled(holder, isWatched, holder.getAdapterPosition(), category);
                }
            } else {
                // For other types the language's panel is the answer; the opposite panel is forced
                // GONE in both directions.
                if (language.equals("zh")) {//中文的选项
                    if (holder.lnChinese.getVisibility() == View.VISIBLE) {
                        holder.tvWatchAnswer.setText(R.string.watch_answer);
                        holder.lnChinese.setVisibility(View.GONE);
                        holder.clEnglish.setVisibility(View.GONE);
                        holder.ivHorn.setVisibility(View.GONE);
                    } else {
                        holder.tvWatchAnswer.setText(R.string.hide_answer);
                        holder.lnChinese.setVisibility(View.VISIBLE);
                        holder.clEnglish.setVisibility(View.GONE);
                        holder.ivHorn.setVisibility(View.VISIBLE);
                        playHornAnimation(holder);
                    }
                    boolean isWatched = holder.lnChinese.getVisibility() == View.VISIBLE;
                    if (listener != null) {
                        listener.onAnswerToggled(holder, isWatched, holder.getAdapterPosition(), category);
                    }
                } else {
                    if (holder.clEnglish.getVisibility() == View.VISIBLE) {
                        holder.tvWatchAnswer.setText(R.string.watch_answer);
                        holder.lnChinese.setVisibility(View.GONE);
                        holder.clEnglish.setVisibility(View.GONE);
                        holder.ivHorn.setVisibility(View.GONE);
                    } else {
                        holder.tvWatchAnswer.setText(R.string.hide_answer);
                        holder.lnChinese.setVisibility(View.GONE);
                        holder.clEnglish.setVisibility(View.VISIBLE);
                        holder.ivHorn.setVisibility(View.VISIBLE);
                        playHornAnimation(holder);
                    }
                    boolean isWatched = holder.clEnglish.getVisibility() == View.VISIBLE;
                    if (listener != null) {
                        listener.onAnswerToggled(holder, isWatched, holder.getAdapterPosition(), category);
                    }
                }
            }
        });

        // Reports the answer's current visibility without changing any view or data.
        holder.cardView.setOnClickListener(v -> {
            if (category.realmGet$cardType() == 0) {
                if (listener != null) {
                    boolean isWatched = holder.ivCategory.getVisibility() == View.VISIBLE;
                    listener.onAnswerToggled(holder, isWatched, holder.getAdapterPosition(), category);
                }
            } else {
                if (language.equals("zh")) {//中文的选项
                    if (listener != null) {
                        boolean isWatched = holder.lnChinese.getVisibility() == View.VISIBLE;
                        listener.onAnswerToggled(holder, isWatched, holder.getAdapterPosition(), category);
                    }
                } else {
                    if (listener != null) {
                        boolean isWatched = holder.clEnglish.getVisibility() == View.VISIBLE;
                        listener.onAnswerToggled(holder, isWatched, holder.getAdapterPosition(), category);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached, because RecyclerView
        // attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_examination, parent, false);
        return new ViewHolder(itemView);
    }

    // ViewHolder 类
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewBg)
        public View viewBg;
        @BindView(R.id.ivCategory)
        public ImageView ivCategory;
        @BindView(R.id.lnChinese)
        public LinearLayout lnChinese;
        @BindView(R.id.tvCategoryName)
        public TextView tvCategoryName;
        @BindView(R.id.tvLanguage)
        public TextView tvLanguage;
        @BindView(R.id.clEnglish)
        public ConstraintLayout clEnglish;
        @BindView(R.id.ivHorn)
        public ImageView ivHorn;
        @BindView(R.id.ivStudyWell)
        public ImageView ivStudyWell;
        @BindView(R.id.tvLearned)
        public TextView tvLearned;
        @BindView(R.id.tvWatchAnswer)
        public TextView tvWatchAnswer;
        @BindView(R.id.cardView)
        public CardView cardView;
        @BindView(R.id.ivLearned)
        public ImageView ivLearned;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind finds ExaminationAdapter$ViewHolder_ViewBinding for this class and
            // fills every @BindView field from itemView. The returned Unbinder is dropped, so the
            // fields stay bound for the holder's lifetime.
            ButterKnife.bind(this, itemView);
            // Keeps RecyclerView from putting this holder in its recycled pool, so toggled
            // visibilities and listeners tied to one item are never reused for another.
            setIsRecyclable(false);
        }
    }

    // Interface to handle interactions
    public interface ActionListener {
        /**
         * Called after the current language's learned flag on category has been flipped; position
         * may be -1.
         */
        void onLearnedToggled(ViewHolder holder, int position, CardCategory category);

        /**
         * isWatched is true when the answer part is visible at call time.
         */
        void onAnswerToggled(ViewHolder holder, boolean isWatched, int position, CardCategory category);
    }

    // Utility methods for animations
    public void playLearnedAnimation(ViewHolder holder) {
        // Learned animation logic
        holder.ivLearned.setVisibility(View.VISIBLE);

        // Two phases on ivLearned. First it grows from nothing to 1.3× over 700 ms. Then, over
        // another 700 ms, it moves 200 px right and 300 px up while fading out and shrinking from
        // 1.2× to zero, about 1.4 s in all.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(holder.ivLearned, "translationX", 0, 200);
        ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(holder.ivLearned, "translationY", 0, -300);
        animatorX2.setDuration(700);
        animatorY2.setDuration(700);

        //第一个动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.ivLearned, "scaleX", 0, 1.3f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.ivLearned, "scaleY", 0, 1.3f);
        scaleX.setDuration(700);
        scaleY.setDuration(700);

        //第二个动画
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(holder.ivLearned, "scaleX", 1.2f, 0f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(holder.ivLearned, "scaleY", 1.2f, 0f);
        scaleX1.setDuration(700);
        scaleY1.setDuration(700);
        //第二个保持动画
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(holder.ivLearned, "alpha", 1f, 0f);
        alphaAnim.setDuration(700);

        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                //动画完成之后 隐藏图片 然后将透明度值还原 位置属性恢复到原点
                holder.ivLearned.setVisibility(View.GONE);
                // Scale is left at zero; the next run's first phase starts from zero anyway, so it
                // needs no reset.
                holder.ivLearned.animate().alpha(1f).setDuration(10).start();
                holder.ivLearned.animate().translationX(0).translationY(0).setDuration(10).start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // All five animators of the second phase start together.
        animatorSet2.play(animatorX2).with(animatorY2).with(alphaAnim).with(scaleX1).with(scaleY1);

        //将两个动画加入动画集
        animatorSet.play(scaleX).with(scaleY).before(animatorSet2);

        // before(animatorSet2) makes the whole second set wait until the scale-up pair ends.
        animatorSet.start();
    }

    /**
     * Swaps ivHorn between two images in 200 ms steps through nested posts on the view's handler:
     * ic_horn_one at 200 ms, ic_horn_two at 400, one again at 600 and two at 800, ending on
     * ic_horn_two. Each step is scheduled only once the previous one has run.
     */
    public void playHornAnimation(ViewHolder holder) {
        // Horn image swap animation logic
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
     * Grows ivCategory to 1.2× over 300 ms, then shrinks it back to 1× over 300 ms, 600 ms in
     * total. Both before() calls hang off the scaleX node, so the two shrink animators start
     * together once scaleX ends.
     */
    public void playCategoryPulse(ViewHolder holder) {
        // Category pulse animation logic
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.ivCategory, "scaleX", 1f, 1.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.ivCategory, "scaleY", 1f, 1.2f);
        scaleX.setDuration(300);
        scaleY.setDuration(300);

        ObjectAnimator scaleXBack = ObjectAnimator.ofFloat(holder.ivCategory, "scaleX", 1.2f, 1f);
        ObjectAnimator scaleYBack = ObjectAnimator.ofFloat(holder.ivCategory, "scaleY", 1.2f, 1f);
        scaleXBack.setDuration(300);
        scaleYBack.setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY).before(scaleXBack).before(scaleYBack);
        animatorSet.start();
    }
}

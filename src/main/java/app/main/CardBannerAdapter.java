/*
 * Binds each CardCategory in a banner to its image view, loading the image from the category's img
 * field with Glide scoped to the owning MainActivity.
 */
package app.main;

import com.elrinor.cdn.b6g.MainActivity;
import com.elrinor.cdn.b6g.bean.CardCategory;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import com.bumptech.glide.Glide;

import java.util.List;

public class CardBannerAdapter extends BannerImageAdapter<CardCategory> {
    public final MainActivity activity;

    public CardBannerAdapter(MainActivity activity, List data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public void onBindView(BannerImageHolder holder, CardCategory data, int position, int size) {
        // Skips loading once the activity is finishing, so no new request is tied to a screen that
        // is going away.
        if (activity.isFinishing()) return;
        Glide.with(activity).load(data.realmGet$img()).into(holder.imageView);
    }
}

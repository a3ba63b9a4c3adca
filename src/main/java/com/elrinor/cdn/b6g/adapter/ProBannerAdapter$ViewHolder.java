/*
 * Holds the title, content, two type icons and root layout of a banner item, so an adapter can set
 * them without repeated view lookups.
 */
package com.elrinor.cdn.b6g.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrinor.cdn.b6g.R;

/**
 * Holder fields are filled by ProBannerAdapter$ViewHolder_ViewBinding from the given item view.
 */
public class ProBannerAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvCardTitle)
    public TextView tvCardTitle;
    @BindView(R.id.tvCardContent)
    public TextView tvCardContent;
    @BindView(R.id.ivCardType)
    public ImageView ivCardType;
    @BindView(R.id.ivCardSmallType)
    public ImageView ivCardSmallType;
    @BindView(R.id.clRootView)
    public ConstraintLayout clRootView;

    /**
     * Protected, so it is created from this package or a subclass; the item view is only passed up
     * to RecyclerView.ViewHolder.
     */
    protected ProBannerAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}

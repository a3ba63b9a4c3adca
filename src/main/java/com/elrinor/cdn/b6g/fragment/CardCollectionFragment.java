/*
 * Shows the cards of one type whose collect flag is set, lets the user pick some of them, and
 * clears their flag after a confirm dialog. The type comes from the "position" argument. Each
 * resume queries Realm for matching rows, builds a new adapter over them and shows an empty image
 * when none match. The adapter reports taps through onSelectChanged and onItemClick, and
 * selectedCards holds the picked rows between those calls, select-all and delete. The parent
 * CollectionFragment turns select mode on through setSelectMode, and is told when it ends and
 * whether its manage button should show.
 */
package com.elrinor.cdn.b6g.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.elrinor.cdn.b6g.DetailActivity;
import com.elrinor.cdn.b6g.R;
import com.elrinor.cdn.b6g.adapter.CardCollectionAdapter;
import com.elrinor.cdn.b6g.bean.CardCategory;

import app.main.support.AppUtils;
import app.main.support.RealmManager;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;

public class CardCollectionFragment extends Fragment implements CardCollectionAdapter.OnCardActionListener {

    public View rootView;
    @BindView(R.id.rvContent)
    public RecyclerView rvContent;
    @BindView(R.id.ivSelectState)
    public ImageView ivSelectState;
    @BindView(R.id.flDelete)
    public FrameLayout flDelete;
    @BindView(R.id.tvSelectState)
    public TextView tvSelectState;
    @BindView(R.id.ivEmpty)
    public ImageView ivEmpty;

    public Realm realm;
    public RealmResults<CardCategory> cardList;
    public CardCollectionAdapter adapter;
    /**
     * Rows picked while in select mode. Its size is compared with cardList.size() to choose the
     * select-all label, so it must hold no duplicates.
     */
    public List<CardCategory> selectedCards = new ArrayList<>();
    /**
     * Card type whose collected rows are listed; it stays 0 when no arguments were passed.
     */
    public int cardType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        cardType = getArguments().getInt("position", 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept across view recreation, so binding and opening the Realm below happen
        // once per fragment instance; the Realm is closed only in onDestroy.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_card_collection, container, false);
        ButterKnife.bind(this, rootView);
        realm = Realm.getInstance(RealmManager.getInstance().getGroupConfig());
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null) realm.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        RealmQuery<CardCategory> cardCategoryRealmQuery = realm.where(CardCategory.class);
        cardCategoryRealmQuery.equalTo("cardType", cardType);
        cardCategoryRealmQuery.equalTo("isCollect", true);
        // The query is rerun and a fresh adapter set on every resume, so the list shows the flags
        // as stored at that moment. For example, with cardType 1 only rows with cardType 1 and
        // isCollect true are listed.
        cardList = cardCategoryRealmQuery.findAll();
        adapter = new CardCollectionAdapter(cardList, this);
        rvContent.setAdapter(adapter);
        // The empty image and the parent's manage button both follow the row count: zero rows
        // shows the image and hides the button.
        if (cardList.size() == 0) {
            ivEmpty.setVisibility(View.VISIBLE);
        } else {
            ivEmpty.setVisibility(View.GONE);
        }
        ((CollectionFragment)requireParentFragment()).setManageVisible(cardList.size() > 0);
    }

    @OnClick({R.id.ivDelete, R.id.lnSelectAll})
    public void onClick(View v) {
        AppUtils.animateButtonPress(v);
        switch (v.getId()) {
            case R.id.ivDelete:
                // Deleting with nothing picked only shows a toast.
                if (selectedCards.size() == 0) {
                    ToastUtils.showShort(R.string.toast_select_card);
                } else {
                    showDeleteDialog();
                }
                break;
            case R.id.lnSelectAll:
                // Equal sizes mean every row is picked, so a press clears the selection.
                // Otherwise, for example with 2 of 3 picked, every row is added and the count
                // becomes 3; the list is cleared before addAll so no row appears twice.
                if (selectedCards.size() == cardList.size()) {
                    adapter.selectAll(false);
                    selectedCards.clear();
                    ivSelectState.setImageResource(R.mipmap.ic_english_voice_n);
                    tvSelectState.setText(R.string.select_all);
                } else {
                    adapter.selectAll(true);
                    selectedCards.clear();
                    selectedCards.addAll(cardList);
                    ivSelectState.setImageResource(R.mipmap.ic_english_voice_s);
                    tvSelectState.setText(R.string.cancel_select_all);
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Turning select mode off resets the selection, label and icon and tells the parent to leave
     * manage mode; turning it on only shows the delete bar. Either way the adapter redraws every
     * row.
     */
    public void setSelectMode(boolean start) {
        if (!start) {
            tvSelectState.setText(R.string.select_all);
            adapter.selectAll(false);
            selectedCards.clear();
            ivSelectState.setImageResource(R.mipmap.ic_english_voice_n);
            ((CollectionFragment)requireParentFragment()).exitManageMode();
        }
        flDelete.setVisibility(start ? View.VISIBLE : View.GONE);
        adapter.setSelectMode(start);
        adapter.notifyDataSetChanged();
    }

    public final void showDeleteDialog() {
        DialogLayer dialog = AnyLayer.dialog(requireActivity());
        dialog.contentView(R.layout.dialog_delete);
        dialog.onClick(R.id.tvDelete, (layer, view) -> {
            AppUtils.animateButtonPress(view);
            // For each picked card, its position in cardList is read and reported to the adapter
            // first, then its collect flag is cleared in a separate write transaction.
            for (CardCategory card : selectedCards) {
                int position = cardList.indexOf(card);
                adapter.notifyItemRemoved(position);
                realm.executeTransaction(transactionRealm -> card.realmSet$isCollect(false));
            }
            // Leaving select mode afterwards empties selectedCards and restores the parent's
            // manage state. The empty image and manage button are then set from the list size read
            // after the writes.
            setSelectMode(false);
            if (cardList.size() == 0) {
                ivEmpty.setVisibility(View.VISIBLE);
            } else {
                ivEmpty.setVisibility(View.GONE);
            }
            ((CollectionFragment)requireParentFragment()).setManageVisible(cardList.size() > 0);
            layer.dismiss();
        });
        dialog.onClick(R.id.tvCancel, (layer, view) -> {
            AppUtils.animateButtonPress(view);
            layer.dismiss();
        });
        dialog.backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.bg_bc000));
        dialog.show();
    }

    // 选中或取消全选后回掉更新当前选中item状态
    @Override
    public void onSelectChanged(boolean isSelected, CardCategory card) {
        // The isSelected argument is not read. The card is toggled by membership, so a second
        // report for the same card removes it again and duplicates cannot build up.
        if (selectedCards.contains(card)) {
            selectedCards.remove(card);
        } else {
            selectedCards.add(card);
        }
        // When every row is picked, the control offers to cancel select-all; otherwise it offers
        // to select all.
        if (selectedCards.size() == cardList.size()) {
            tvSelectState.setText(R.string.cancel_select_all);
            ivSelectState.setImageResource(R.mipmap.ic_english_voice_s);
        } else {
            ivSelectState.setImageResource(R.mipmap.ic_english_voice_n);
            tvSelectState.setText(R.string.select_all);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position is the index within this type's collected list; it is passed to the detail
        // screen together with the type and the collect flag.
        Intent intent = new Intent(requireActivity(), DetailActivity.class);
        intent.putExtra("isCollect", true);
        intent.putExtra("cardType", cardType);
        intent.putExtra("currentCollectionPosition", position);
        startActivity(intent);
    }
}

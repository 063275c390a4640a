/*
 * Lists the user's bound bank cards and returns the tapped one to the caller as a Parcelable extra
 * under CARD_INFO_KEY, with RESULT_OK. Cards are fetched in onStart, after CardAddActivity reports
 * success, and after a delete succeeds. Each non-empty fetch replaces the shared cards list, which
 * the row holder reads by position. A long press on a row opens a popup whose button deletes that
 * card on the server, then posts a BankCardDeleteEvent on RxBus and fetches the list again. An
 * empty or failed fetch hides the list and shows the empty container instead.
 */
package me.fenvifen.loverfund.business.personal.drawfund;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.RxBus;
import com.belrovio.util.UIUtil;
import com.belrovio.widget.pull.BaseViewHolder;
import com.belrovio.widget.pull.DividerItemDecoration;
import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.adapter.CommListAdapter;
import me.fenvifen.loverfund.bean.drawmoney.BankCardBean;
import me.fenvifen.loverfund.bean.drawmoney.CardListBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DrawMoneyApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.event.BankCardDeleteEvent;

/**
 * 已绑定的卡选择页面
 */
public class CardSelectActivity extends BaseActivity4LoverFund {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.empty_container)
    LinearLayout emptyContainer;

    /**
     * onActivityResult matches this code to know that a card was added and the list needs a
     * reload.
     */
    private static final int REQUEST_ADD_CARD = 100;
    /**
     * selectCard puts the chosen card under this key, so callers read it back with the same key.
     */
    public static final String CARD_INFO_KEY = "cardInfo";
    private CardListAdapter adapter;
    /**
     * This is the last non-empty list from the server, and rows index into it by position, so it
     * must stay the same list the adapter holds. A later empty or failed fetch does not clear it.
     */
    private ArrayList<BankCardBean> cards;
    /**
     * This holds only the most recently opened delete popup, and confirmDelete dismisses whichever
     * one this field points to.
     */
    private PopupWindow popupWindow;

    @Override
    protected void setUpContentView() {
        setContentViewWithRightIcon(R.layout.activity_card_selected, R.string.my_card,R.string.add_card,R.drawable.toolbar_add);
    }

    @Override
    protected void setUpView() {
        setUpRecycler();
        // The spinner stays up until the first fetch started in onStart reaches bindCards or
        // onError, both of which hide it.
        handProgressbar(true);
    }

    private void setUpRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new DividerItemDecoration(getApplicationContext(), R.drawable.card_list_divider));
        adapter = new CardListAdapter();
        recycler.setAdapter(adapter);
    }

    @Override
    protected void setUpData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching here rather than in setUpData refreshes the list each time the screen becomes
        // visible again, for example on return from another activity.
        loadCards();
    }

    /**
     * The request runs on the io scheduler and its callbacks run on the main thread, because they
     * change view visibility and the adapter.
     */
    private void loadCards() {
        ApiFactory.getInstance()
                .createService(DrawMoneyApi.class)
                .getBankCards()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object bean) {
                        bindCards((CardListBean) bean);
                    }

                    public void bindCards(CardListBean bean) {
                        // A null response, a null card list and a list with zero cards all count
                        // as empty.
                        if (bean != null && bean.user_bank_cards != null && bean.user_bank_cards.size() > 0) {
                            recycler.setVisibility(View.VISIBLE);
                            emptyContainer.setVisibility(View.GONE);
                            // The field and the adapter get the same list object, so a row's
                            // position indexes the card it displays.
                            cards = bean.user_bank_cards;
                            adapter.setItems(bean.user_bank_cards);
                        } else {
                            recycler.setVisibility(View.GONE);
                            emptyContainer.setVisibility(View.VISIBLE);
                        }
                        handProgressbar(false);
                    }

                    @Override
                    public void onError(int e) {
                        handProgressbar(false);
                        recycler.setVisibility(View.GONE);
                        emptyContainer.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void onRightClick() {
        // The result comes back to onActivityResult with REQUEST_ADD_CARD.
        JumpManager.startActivityForResult(this, CardAddActivity.class, REQUEST_ADD_CARD);
    }

    /**
     * On success the list is fetched again, so the deleted row disappears only once the server's
     * new list arrives. On error nothing on screen changes.
     */
    private void deleteCard(long cardId,int position) {
        ApiFactory.getInstance().createService(DrawMoneyApi.class).deleteBankCard(cardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {

                    @Override
                    public void onSuccess(Object bean) {
                        onDeleteDone((JsonElement) bean);
                    }

                    public void onDeleteDone(JsonElement bean) {
                        RxBus.getInstance().post(new BankCardDeleteEvent());
                        loadCards();
                    }

                    @Override
                    public void onError(int e) {

                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for REQUEST_ADD_CARD reloads here. Any other result or request
        // code is left to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_CARD:
                    loadCards();
                    break;
            }
        }
    }

    /**
     * This adapter only supplies the item_card layout and holder. Items come in through setItems,
     * and each holder binds by position against the activity's cards list.
     */
    public class CardListAdapter extends CommListAdapter<BankCardBean> {
        @Override
        protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_card, parent, false);
            return new CardViewHolder(view);
        }
    }

    /**
     * The holder is an inner class so that it can read cards and popupWindow and call deleteCard,
     * setResult and finish on the activity.
     */
    class CardViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_bank)
        TextView tvBank;
        @BindView(R.id.tv_bank_num)
        TextView tvBankNum;
        @BindView(R.id.content)
        LinearLayout content;

        public CardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(int position) {
            // Backgrounds cycle by position: 0 gets card_1, 1 gets card_2, 2 gets card_3, and 3
            // goes back to card_1.
            if(position%3==0){
                content.setBackgroundResource(R.drawable.card_1);
            }else if(position%3==1){
                content.setBackgroundResource(R.drawable.card_2);
            }else{
                content.setBackgroundResource(R.drawable.card_3);
            }
            tvBank.setText(cards.get(position).bank_name);
            String bank_card_no = cards.get(position).bank_card_no;
            // Only the last four characters follow the fixed mask, so "12345678" shows as "****
            // **** **** 5678". A number shorter than four characters, such as "123", is shown
            // whole after the mask.
            if(bank_card_no.length()<4){
                tvBankNum.setText("**** **** **** "+bank_card_no);
            }else{
                tvBankNum.setText("**** **** **** " + bank_card_no.substring(bank_card_no.length() - 4));
            }
            // Both listeners capture the position at bind time. Binding the holder again replaces
            // them with listeners for the new position.
            content.setOnClickListener((v)->selectCard(position,v));
            content.setOnLongClickListener((v)->showDeletePopup(position,v));
        }

        /**
         * The card is passed as Parcelable, so BankCardBean must implement Parcelable or this cast
         * throws. finish then hands the result back to the caller.
         */
        final void selectCard(int position, View v) {
            Intent intent = new Intent();
            intent.putExtra(CARD_INFO_KEY,(Parcelable) cards.get(position));
            setResult(RESULT_OK, intent);
            finish();
        }

        /**
         * Returning true consumes the long press, so the row's click listener does not also fire
         * and select the card.
         */
        final boolean showDeletePopup(int position, View v) {
            View popupView = View.inflate(CardSelectActivity.this,R.layout.delete_pop,null);
            Button deleteBt = (Button) popupView.findViewById(R.id.bt_delete);
            deleteBt.setOnClickListener((view)->confirmDelete(position,view));
            popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Being focusable and outside-touchable, with a background drawable set, lets a touch
            // outside the popup close it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // The popup is anchored under the row and pulled up by 39dp converted to pixels, so it
            // overlaps the row's lower edge.
            popupWindow.showAsDropDown(content,0, -UIUtil.dp2px(getBaseContext(),39),5);
            return true;
        }

        final void confirmDelete(int position, View v) {
            // The delete request is sent before the popup closes, and the list changes only when
            // the server confirms.
            deleteCard(cards.get(position).id,position);
            popupWindow.dismiss();
        }

        @Override
        public void onItemClick(View v, int position) {
            super.onItemClick(v, position);
        }
    }
}

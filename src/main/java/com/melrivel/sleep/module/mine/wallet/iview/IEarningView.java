package com.melrivel.sleep.module.mine.wallet.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.CoreHistoryBean;
import com.melrivel.common.entity.person.WalletListBean;
import com.melrivel.common.entity.person.WalletStateBean;
import com.melrivel.common.entity.person.WithDrawBean;

import java.util.List;

/**
 * What the earnings pages hear: the history, the wallet's state, a payout, an exchange into
 * coins, and the payout account (as saved, and as the server has it).
 */
public interface IEarningView extends IBaseView {

    void onRefreshWalletListData(List<CoreHistoryBean> mBean, Boolean hasMore, int page);

    void onRefreshWalletState(WalletStateBean mBean);

    void onRefreshWalletData(WalletListBean mBean);

    void onReFetchWalletState(WalletStateBean mBean);

    void onRefreshWithDraw(WithDrawBean mBean);

    void onExchangeSuccess(int coin);

    void onRefreshAccountAndName(String account, String name);

    void onAccountAndNameInfo(String zfbAccount, String name);
}

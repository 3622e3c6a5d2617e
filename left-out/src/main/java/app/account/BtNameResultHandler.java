package app.account;

import com.example.blesdk.bean.function.BtNameBean;

import ke.a_2;

/**
 * Result handler typed to BtNameBean, with no added behaviour.
 */
public final class BtNameResultHandler extends a_2<BtNameBean> {
}

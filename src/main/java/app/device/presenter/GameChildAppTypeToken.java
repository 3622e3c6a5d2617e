/*
 * Empty final subclass fixing ke.a_2's type argument to GameChildAppBean.
 */
package app.device.presenter;

import com.example.blesdk.bean.function.GameChildAppBean;

import ke.a_2;

public final class GameChildAppTypeToken extends a_2<GameChildAppBean> {
}

/*
 * Empty final subclass fixing ke.a_2's type argument to WomenHealthBean.
 */
package app.device.presenter;

import com.example.blesdk.bean.function.WomenHealthBean;

import ke.a_2;

public final class WomenHealthTypeToken extends a_2<WomenHealthBean> {
}

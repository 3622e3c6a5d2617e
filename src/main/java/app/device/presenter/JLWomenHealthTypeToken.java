/*
 * Empty final subclass fixing ke.a_2's type argument to JLWomenHealthBean.
 */
package app.device.presenter;

import com.example.blesdk.bean.function.JLWomenHealthBean;

import ke.a_2;

public final class JLWomenHealthTypeToken extends a_2<JLWomenHealthBean> {
}

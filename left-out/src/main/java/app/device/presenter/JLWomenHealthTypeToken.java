package app.device.presenter;

import com.example.blesdk.bean.function.JLWomenHealthBean;

import typeref.TypeHolder;

/**
 * Subclassing with a concrete argument keeps JLWomenHealthBean readable at runtime despite
 * erasure.
 */
public final class JLWomenHealthTypeToken extends TypeHolder<JLWomenHealthBean> {
}

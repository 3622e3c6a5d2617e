package app.device.presenter;

import com.example.blesdk.bean.function.WomenHealthBean;

import typeref.TypeHolder;

/**
 * Subclassing with a concrete argument keeps WomenHealthBean readable at runtime despite erasure.
 */
public final class WomenHealthTypeToken extends TypeHolder<WomenHealthBean> {
}

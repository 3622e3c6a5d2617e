package app.device.presenter;

import com.example.blesdk.bean.function.GameChildAppBean;

import typeref.TypeHolder;

/**
 * Subclassing with a concrete argument keeps GameChildAppBean readable at runtime despite erasure.
 */
public final class GameChildAppTypeToken extends TypeHolder<GameChildAppBean> {
}

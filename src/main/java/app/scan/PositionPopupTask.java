/*
 * Runnable that calls PositionPopupView.q on the stored popup; every type value reaches that same
 * call, so type does not change what run does.
 */
package app.scan;

import com.lxj.xpopup.core.PositionPopupView;

public final class PositionPopupTask implements Runnable {

	public final PositionPopupView popup;

	public final int type;

	public PositionPopupTask(final PositionPopupView popup, final int type) {
		super();
		this.type = type;
		this.popup = popup;
	}

	public final void run() {
		switch (this.type) {
		case 0: {
			PositionPopupView.q(this.popup);
			return;
		}
		default: {
			PositionPopupView.q(this.popup);
			return;
		}
		}
	}

}

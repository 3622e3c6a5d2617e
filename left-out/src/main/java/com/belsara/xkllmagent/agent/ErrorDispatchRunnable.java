/*
 * Carries a callback and an exception into a Runnable so that a chosen client's static
 * error-reporting method can run later. The task number picks the method, and both values pass
 * through unchanged.
 */
package com.belsara.xkllmagent.agent;

import com.belsara.xkllmagent.xkmultimodal.XKAiAgent;

import kotlin.jvm.functions.Function1;

/** 按任务编号把异常交给对应客户端的错误通知方法 */
public final class ErrorDispatchRunnable implements Runnable {
	public final int taskId;

	public ErrorDispatchRunnable(Function1 c, Exception ex, int m) {
		this.taskId = m;

		this.thirdArg = c;
		this.fourthArg = ex;
	}

	@Override
	public final void run() {
		switch (taskId) {
			case 0:
				final Exception exception2 = fourthArg;
				ChatgptAIClient.notifyException(thirdArg, exception2);
				break;
			case 1:
				final Exception exception3 = fourthArg;
				DeepseekAIClient.reportError(thirdArg, exception3);
				break;
			case 2:
				final Exception exception5 = fourthArg;
				DouBaoAIClient.notifyFailure(thirdArg, exception5);
				break;
			case 3:
				final Exception exception6 = fourthArg;
				ErnieAIClient.notifyStreamFailure(thirdArg, exception6);
				break;
			case 4:
				final Exception exception7 = fourthArg;
				QWENAIClient.notifyStreamError(thirdArg, exception7);
				break;
			// Every task number other than 0 to 4, negatives included, goes to
			// XKAiAgent.invokeError.
			default:
				final Exception exception1 = fourthArg;
				XKAiAgent.invokeError(thirdArg, exception1);
				break;
		}
	}

	public final Function1 thirdArg;
	public final Exception fourthArg;
}

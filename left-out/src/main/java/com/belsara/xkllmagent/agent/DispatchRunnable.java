/*
 * Packs up to six arguments and a task number into a Runnable so that one of several static start
 * or post methods can run later. Each constructor stores its arguments in the six Object fields
 * with its own parameter-to-field mapping. run() then casts the fields back in the order the
 * chosen method expects. If a field holds a value of the wrong type for its case, run() throws a
 * ClassCastException when it executes.
 */
package com.belsara.xkllmagent.agent;

import android.content.Context;

import androidx.camera.core.impl.e_2;
import androidx.camera.core.impl.v_2;

import com.belsara.xkllmagent.asr.MeetingTranscription;
import com.belsara.xkllmagent.tts.AzureSpeechTranslateUtil;
import com.belsara.xkllmagent.tts.TTSOnceSyncUtil;
import com.belsara.xkllmagent.tts.XKTTS;
import com.belsara.xkllmagent.xkmultimodal.cloudstorage.CloudStorage;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import okhttp3.Request;

import org.json.JSONArray;

/** 按任务编号把保存的参数分派给对应的静态方法执行 */
public final class DispatchRunnable implements Runnable {
	/**
	 * Selects the case in run(). Values 0 to 6 each name a target method, and any other value
	 * falls to the default branch.
	 */
	public final int taskId;

	/**
	 * Always produces task 1. The last callback is stored in text, and case 1 passes text as the
	 * final argument, so the callbacks keep their constructor order.
	 */
	public DispatchRunnable(DouBaoAIClient douBaoAIClient, Request request, Function1 function1,
			Function1 function12, Function1 function13, Function1 function14) {
		owner = douBaoAIClient;
		secondArg = request;
		firstArg = function1;
		thirdArg = function12;
		fourthArg = function13;
		text = function14;
		taskId = 1;
	}

	/**
	 * Always produces task 6. str goes to text and str2 to owner, and case 6 passes text before
	 * owner, so the call receives str, str2, str3, str4, context, str5 in constructor order.
	 */
	public DispatchRunnable(String str, String str2, String str3, String str4, Context context,
			String str5) {
		text = str;
		owner = str2;
		secondArg = str3;
		firstArg = str4;
		thirdArg = context;
		fourthArg = str5;
		taskId = 6;
	}

	/**
	 * The caller supplies the task number and must place each argument where the matching case
	 * reads it. Note that the third parameter lands in text, not in secondArg.
	 */
	public DispatchRunnable(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6,
			int m) {
		this.taskId = m;

		this.owner = obj;
		this.secondArg = obj2;
		this.text = obj3;
		this.firstArg = obj4;
		this.thirdArg = obj5;
		this.fourthArg = obj6;
	}

	/**
	 * Typed so that the three String parameters land in text, secondArg and thirdArg, which cases
	 * 2 to 5 all cast to String.
	 */
	public DispatchRunnable(Object obj, String str, String str2, Object obj2, String str3, Object obj3, int m) {
		taskId = m;
		owner = obj;
		text = str;
		secondArg = str2;
		firstArg = obj2;
		thirdArg = str3;
		fourthArg = obj3;
	}

	@Override
	public final void run() {
		// Each case casts the fields to the exact parameter types of its target. A constructor
		// call that mixed up the argument order fails here rather than at construction.
		switch (taskId) {
			case 0:
				ChatgptAIClient.forwardRequestSSE((ChatgptAIClient) owner, (JSONArray) secondArg, (String) text,
						(Function1) firstArg, (Function1) thirdArg,
						(Function1) fourthArg);
				break;
			case 1:
				DouBaoAIClient.startSseRequest((DouBaoAIClient) owner, (Request) secondArg,
						(Function1) firstArg, (Function1) thirdArg,
						(Function1) fourthArg, (Function1) text);
				break;
			case 2:
				MeetingTranscription.startTranscriptionTask((Context) owner, (String) text, (String) secondArg,
						(MeetingTranscription.MeetingTranscriptionCallback) firstArg, (String) thirdArg,
						(String) fourthArg);
				break;
			case 3:
				AzureSpeechTranslateUtil.initTranslateConfigTask((AzureSpeechTranslateUtil) owner, (String) text,
						(String) secondArg, (String) firstArg, (String) thirdArg,
						(AzureSpeechTranslateUtil.OnInitCallback) fourthArg);
				break;
			case 4:
				TTSOnceSyncUtil.applyVoiceTypeAsync((TTSOnceSyncUtil) owner, (String) text, (String) secondArg,
						(String) firstArg, (String) thirdArg, (TTSOnceSyncUtil.OnInitCallback) fourthArg);
				break;
			case 5:
				XKTTS.verifyAndInit((Context) owner, (String) text, (String) secondArg, (XKTTS) firstArg,
						(String) thirdArg, (String) fourthArg);
				break;
			case 6:
				CloudStorage.postHistoryDialog((String) text, (String) owner, (String) secondArg, (String) firstArg,
						(Context) thirdArg, (String) fourthArg);
				break;
			default:
				((e_2) owner).d((v_2) secondArg,
						(v_2) text,
						(e0.l_2) firstArg,
						(e0.l_2) thirdArg,
						(Map.Entry) fourthArg);
				break;
		}
	}

	public final Object firstArg;
	public final Object thirdArg;
	public final Object fourthArg;
	public final Object owner;
	public final Object text;
	public final Object secondArg;
}

/*
 * Opens the system picker for any openable image and passes the picked result to the given queue
 * through a ResultHandler.
 */
package app.imagepick;

import android.content.Intent;

import app.activity.ActivityLauncher;

import callback.ErrorCallback;

import com.google.android.gms.internal.mlkit_vision_barcode.m1_2;

import task.TaskQueue;

public final class GalleryPickHandler extends PickHandler {

    public GalleryPickHandler(ActivityLauncher activity, Object builder) {
        super(activity, builder);
    }

    @Override
    public final void handle(m1_2 request, TaskQueue imageResultAdapter) {
        ActivityLauncher context = (ActivityLauncher) activity;
        // With no activity to launch from, it returns without starting anything or calling any
        // callback.
        if(context.getActivity2() != null) {
            Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
            intent.setType("image/*");
            intent.addCategory("android.intent.category.OPENABLE");
            // If the launch throws, for instance when no app handles GET_CONTENT, the exception
            // goes to the queue's errorCallback, which must be an ErrorCallback.
            try {
                // 选图结果由 ResultHandler 交给 imageResultAdapter 处理
                context.startActivityForResult2(intent, 1024, new ResultHandler(1, this, imageResultAdapter));
            }catch (Exception e){
                ((ErrorCallback) imageResultAdapter.errorCallback).onError(e);
            }
        }
    }
}

/*
 * Builds image-pick settings: the factory holds a launcher as context and an initially empty list
 * of task queues, and buildCropOptions wraps a factory in a PickBuilder with a 600 by 600 size
 * limit, a circular crop and no output file.
 */
package app.imagepick;

import com.dh.imagepick.crop.CropImageView;

import app.activity.ActivityLauncher;

import app.pick.builder.PickBuilder;

import task.TaskQueue;

import java.util.ArrayList;

public final class CropOptionsFactory {

    public final Object context;
    public final ArrayList<TaskQueue> items = new ArrayList<>();

    public CropOptionsFactory(ActivityLauncher context) {
        this.context = context;
    }

    public static PickBuilder buildCropOptions(CropOptionsFactory factory) {
        PickBuilder builder = new PickBuilder(factory);
        builder.maxWidth = 600;
        builder.maxHeight = 600;
        builder.cropStyle = CropImageView.Style.CIRCLE;
        builder.outputFile = null;
        return builder;
    }

}

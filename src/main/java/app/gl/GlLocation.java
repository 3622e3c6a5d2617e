/*
 * Holds two integer positions, left and top, and exposes the inclusive range between them as
 * integer items through ItemSource. The positions come from the int constructors, from a
 * RecyclerView item's view offsets via captureItemBounds, or from an OpenGL attribute or uniform
 * lookup that stores the found location in both fields. The type field only changes how toString
 * formats the pair.
 */
package app.gl;

import android.opengl.GLES20;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemSource;
import app.glutil.GlUtil;

import com.google.zxing.h_2;
import com.otaliastudios.opengl.program.GlProgramLocation$Type;

import com.belsara.xkllmagent.asr.SqlExecutor;

import kotlin.NoWhenBranchMatchedException;

public final class GlLocation implements ItemSource {
    public int left;
    public int top;

    /** Selects the {@link #toString()} format; 2 marks a GL program location. */
    public final int type;

    public GlLocation(int type) {
        this.type = type;
    }

    public GlLocation(int left, int top, int type) {
        this.type = type;
        this.left = left;
        this.top = top;
    }

    /** Looks up an attribute or uniform location in the given program. */
    public GlLocation(int program, GlProgramLocation$Type gl_type, String label) {
        this.type = 2;

        int location;
        // Any enum value other than ATTRIB or UNIFORM throws instead of looking anything up.
        switch (gl_type) {
            case ATTRIB:
                location = GLES20.glGetAttribLocation(program, label);
                break;

            case UNIFORM:
                location = GLES20.glGetUniformLocation(program, label);
                break;

            default:
                throw new NoWhenBranchMatchedException();
        }
        this.left = location;
        float[] matrix = GlUtil.MATRIX;
        // GL returns -1 when the name is not an active variable of the program. In that case the
        // error is logged under tag Egloo and construction fails.
        if (location < 0) {
            String message = "Unable to locate " + label + " in program";
            Log.e("Egloo", message);
            throw new RuntimeException(message);
        } else {
            // left and top are equal here, so getCount is 1 and getItem(0) yields the location
            // itself.
            this.top = location;
        }
    }

    @Override
    public int getCount() {
        // Inclusive span: left 3 and top 5 give 3 items. When top is less than left, the count is
        // zero or negative.
        return (this.top - this.left) + 1;
    }

    public void captureItemBounds(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        this.left = view.getLeft();
        this.top = view.getTop();
        view.getRight();
        view.getBottom();
    }

    public h_2 getBounds() {
        return new h_2(this.left, this.top);
    }

    @Override
    public Object getItem(int i) {
        if (i < 0 || i >= getCount()) {
            // Indices outside 0..count-1 yield the boxed value 0 instead of throwing.
            return 0;
        }
        // Items are consecutive integers starting at left: with left 3, index 1 gives 4.
        return this.left + i;
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 0:
                StringBuilder sb = new StringBuilder("<");
                sb.append(this.left);
                sb.append(' ');
                // Type 0 builds "<", left and a space, then hands top and '>' to
                // SqlExecutor.appendAndClose to finish the text.
                return SqlExecutor.appendAndClose(sb, this.top, '>');
            default:
                return super.toString();
        }
    }
}

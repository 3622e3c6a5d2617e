/*
 * A general holder of one int and one Object whose meaning is set by the constructor and read by
 * whichever interface method is called. As an image transform it compresses a bitmap using value
 * as the format and number as the quality. As a list callback it shifts every position by number
 * before forwarding to the wrapped callback. As a task continuation or click command it applies
 * number to a selection state or a bottom sheet. The XML constructor instead fills value with
 * states read from a StateSet block and number with its default state, which getConstraintId then
 * searches.
 */
package app.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.util.Xml;
import android.view.View;

import androidx.constraintlayout.widget.R;
import androidx.recyclerview.widget.ListUpdateCallback;

import app.image.TypedResource;
import app.media.convert.Transformer;
import app.tasks2.TaskContinuationHandler;
import app.tasks2.TaskState;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

import org.xmlpull.v1.XmlPullParserException;

import accessibility.ViewCommand;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import app.gl.GlLocation;

import selection.SelectionState;

import stateset.LayoutState;
import stateset.LayoutVariant;

import app.util.factory.Checks;

public final class ObjectWrapper implements TaskContinuationHandler, ListUpdateCallback, Transformer, ViewCommand {
	public static ObjectWrapper instance;

	/** The shared session holder, made on first use: value is the access token, number the platform. */
	public static ObjectWrapper getInstance() {
		if (instance == null) {
			synchronized (ObjectWrapper.class) {
				if (instance == null) {
					instance = new ObjectWrapper();
				}
			}
		}
		return instance;
	}

	public ObjectWrapper() {
	}

	public ObjectWrapper(int number, Object value) {
		this.number = number;
		this.value = value;
	}

	public ObjectWrapper(Object value, int number) {
		this.value = value;
		this.number = number;
	}

	public ObjectWrapper(ConnectionResult connectionResult, int number) {
		Checks.requireNonNull(connectionResult, "null reference");
		this.value = connectionResult;
		this.number = number;
	}

	/**
	 * Only 6 gives a HashMap and a number in 1..255 (nextInt(255) is 0..254, plus one). Any other
	 * value prepares transform for JPEG at quality 100.
	 */
	public ObjectWrapper(int i) {
		switch (i) {
			case 6:
				this.value = new HashMap<>();
				this.number = (new Random().nextInt(255) + 1) % 256;
				return;
			default:
				this.value = Bitmap.CompressFormat.JPEG;
				this.number = 100;
				return;
		}
	}

	// Reads a StateSet block: its default state and the State / Variant entries inside it.
	public ObjectWrapper(Context context, XmlResourceParser xmlResourceParser) {

		// -1 means no default state unless the defaultState attribute supplies one.
		this.number = -1;
		this.value = new SparseArray();
		new SparseArray();
		TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), R.styleable.StateSet);
		int indexCount = obtainStyledAttributes.getIndexCount();
		for (int i = 0; i < indexCount; i++) {
			int index = obtainStyledAttributes.getIndex(i);
			if (index == R.styleable.StateSet_defaultState) {
				this.number = obtainStyledAttributes.getResourceId(index, this.number);
			}
		}
		obtainStyledAttributes.recycle();
		LayoutState stateSet = null;
		int tagType = -1;
		try {
			// Runs until END_DOCUMENT (1), but the END_TAG (3) of StateSet returns early, so only
			// this block is read.
			for (int eventType = xmlResourceParser.getEventType(); eventType != 1; eventType = xmlResourceParser.next()) {
				if (eventType != 0) {
					if (eventType != 2) {
						if (eventType == 3) {
							if ("StateSet".equals(xmlResourceParser.getName())) {
								return;
							}
						}
					} else {
						String name = xmlResourceParser.getName();
						switch (name) {
							case "LayoutDescription":
								tagType = 0;
								break;
							case "StateSet":
								tagType = 1;
								break;
							case "State":
								tagType = 2;
								break;
							case "Variant":
								tagType = 3;
								break;
							default:
								tagType = -1;
								break;
						}
						switch (tagType) {
							case 2:
								// States are keyed by id, and a later duplicate replaces the
								// earlier one. Each Variant joins the last State read, or is
								// dropped if none has come yet.
								stateSet = new LayoutState(context, xmlResourceParser);
								((SparseArray) this.value).put(stateSet.id, stateSet);
								break;
							case 3:
								LayoutVariant variant = new LayoutVariant(context, xmlResourceParser);
								if (stateSet != null) {
									stateSet.variants.add(variant);
								}
								break;
							default:
								break;
						}
					}
				} else {
					xmlResourceParser.getName();
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}

	}

	public ObjectWrapper(int number, GlLocation list) {
		this.number = number;

		this.value = new GlLocation[]{list};

	}

	// Resolves the constraint id of a state, preferring its first matching variant.
	public int getConstraintId(int stateId) {
		// Both sizes are fixed at -1, so variants are judged by match(-1, -1) alone.
		float size = -1;
		int match = -1;
		SparseArray states = (SparseArray) this.value;
		int index = 0;
		// For -1 the lowest-keyed state is searched, and -1 is returned when no variant matches.
		if (-1 == stateId) {
			LayoutState target = null;
			if (stateId == -1) {
				target = (LayoutState) states.valueAt(0);
			} else {
				target = (LayoutState) states.get(-1);
			}
			if (target != null) {
				while (true) {
					if (index >= target.variants.size()) {
						index = -1;
						break;
					} else if (((LayoutVariant) target.variants.get(index)).match(size, size)) {
						break;
					} else {
						index++;
					}
				}
				if (-1 != index) {
					if (index == -1) {
						return target.constraintId;
					}
					return ((LayoutVariant) target.variants.get(index)).constraintId;
				}
			}
		} else {
			// An unknown id gives -1. Otherwise the first matching variant wins, or the state's
			// own id if none matches: for variants [no match, match, match] the result is the
			// second one's id.
			LayoutState state = (LayoutState) states.get(stateId);
			if (state != null) {
				while (true) {
					if (index >= state.variants.size()) {
						break;
					} else if (((LayoutVariant) state.variants.get(index)).match(size, size)) {
						match = index;
						break;
					} else {
						index++;
					}
				}
				if (match == -1) {
					return state.constraintId;
				}
				return ((LayoutVariant) state.variants.get(match)).constraintId;
			}
		}
		return -1;
	}

	@Override
	public Resource transform(Resource resource, Options options) {
		
		// Compresses with value as the format and number as the quality, then recycles the source,
		// so only the returned bytes stay usable.
		ByteArrayOutputStream outputStream =  new ByteArrayOutputStream();
		 ((Bitmap) resource.get())
				.compress((Bitmap.CompressFormat) this.value, this.number, outputStream);
		resource.recycle();
	
		return new TypedResource(outputStream.toByteArray());
		
	}

	@Override
	public void onContinue(TaskState result) {
	
		// Copies pending to current only if number still equals version: a continuation made at
		// version 3 does nothing once the version is 4.
		SelectionState callback = (SelectionState) this.value ;
		int i = this.number;
		int version =  callback.version;

		if (i == version) {
			callback.current = callback.pending;
			
		}

	}

	@Override
	public boolean onClick(View view) {

		((BottomSheetBehavior) this.value)
				.setState(this.number);
		

		return true;
	}

	@Override
	public void onChanged(int position, int itemCount, Object obj) {
		((ListUpdateCallback) this.value)
				.onChanged(number + position, itemCount , obj);
		

	}

	@Override
	public void onInserted(int position, int itemCount) {
		((ListUpdateCallback) this.value)
				.onInserted(number + position, itemCount);
		
	}

	@Override
	public void onMoved(int fromPosition, int toPosition) {

		((ListUpdateCallback) this.value)
				.onMoved(number + fromPosition, number + toPosition);
		
	}

	@Override
	public void onRemoved(int position, int itemCount) {
		((ListUpdateCallback) this.value)
				.onRemoved(number + position, itemCount);
		
	}

	public int number;
	/**
	 * Cast to the type each method needs, so a wrapper must be used only through the method that
	 * matches its constructor.
	 */
	public Object value;
}

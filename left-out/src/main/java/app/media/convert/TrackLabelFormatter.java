/*
 * Builds track names for display from an ExoPlayer Format, using Android string resources. The
 * same Resources also serve the Glide transformer and model-loader-factory roles. getTrackName
 * turns the language tag into a locale display name and collects role labels from the role-flag
 * bits. It joins the pieces with joinNonEmpty and falls back to the format's own label when both
 * are empty.
 */
package app.media.convert;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.R$string;

import java.io.InputStream;
import java.util.Locale;

import app.player.TrackLabelProvider;

import app.format.PlatformInfo;

import app.dispatch3.ModelLoader;
import app.dispatch3.ModelLoaderFactory;
import app.dispatch3.ModelRegistry;
import app.dispatch3.ResourceLoader;

import app.image.WrappedResource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public final class TrackLabelFormatter implements Transformer, TrackLabelProvider, ModelLoaderFactory {
    public final Resources resources;

    public TrackLabelFormatter(Resources resources, boolean flag) {
        this.resources = resources;
    }

    public TrackLabelFormatter(Resources resources) {
        // getClass() makes a null Resources fail here, at construction, rather than at a later
        // use.
        resources.getClass();
        this.resources = resources;
    }

    @Override
    public ModelLoader createLoader(ModelRegistry modelRegistry) {
        // The Uri-to-InputStream loader comes from the registry and is wrapped together with this
        // instance's Resources.
        ModelLoader modelLoader = modelRegistry.buildModelLoader(Uri.class, InputStream.class);
        Resources resources = this.resources;
        return new ResourceLoader(resources, modelLoader);
    }

    public String getTrackName(Format format) {
        String displayName;
        String language = format.language;
        // "und" (undetermined) counts as a missing tag, so neither case produces a language name.
        boolean noLanguage = TextUtils.isEmpty(language) || "und".equals(language);
        Resources resources = this.resources;
        // Locale.forLanguageTag needs API 21. Older levels use new Locale(tag), which treats the
        // whole tag as a plain language code.
        String languageName = noLanguage ? ""
                : (PlatformInfo.SDK_INT >= 21 ? Locale.forLanguageTag(language) : new Locale(language)).getDisplayName();
        int alternate = format.roleFlags & 2;
        String roles = "";
        if (alternate != 0) {
            roles = joinNonEmpty(roles, resources.getString(R$string.exo_track_role_alternate));
        }
        if ((format.roleFlags & 4) != 0) {
            roles = joinNonEmpty(roles, resources.getString(R$string.exo_track_role_supplementary));
        }
        if ((format.roleFlags & 8) != 0) {
            roles = joinNonEmpty(roles, resources.getString(R$string.exo_track_role_commentary));
        }
        // 1088 is bits 64 and 1024 together, so either flag, or both, adds the closed-captions
        // label once.
        if ((format.roleFlags & 1088) != 0) {
            roles = joinNonEmpty(roles, resources.getString(R$string.exo_track_role_closed_captions));
        }
        // For example, language "en" with roleFlags 8 gives the English display name and the
        // commentary label, joined through exo_item_list.
        String joined = joinNonEmpty(languageName, roles);
        if (TextUtils.isEmpty(joined)) {
            // The format's label, or else "", is used only when the language and role parts are
            // both empty.
            displayName = !TextUtils.isEmpty(format.label) ? format.label : "";
        } else {
            displayName = joined;
        }
        return displayName;
    }

    @Override
    public Resource transform(Resource resource, Options options) {
        // A null resource maps to null instead of a wrapper.
        return resource == null ? null : new WrappedResource(this.resources, resource);
    }

    /**
     * Folds the parts left to right and skips empty ones. Every part must be non-null, because
     * length() is called on it. Non-empty parts a and b become exo_item_list formatted with (a,
     * b).
     */
    public String joinNonEmpty(String... parts) {
        String result = "";
        for (String part : parts) {
            if (part.length() > 0) {
                if (TextUtils.isEmpty(result)) {
                    result = part;
                } else {
                    result = this.resources.getString(R$string.exo_item_list, result, part);
                }
            }
        }
        return result;
    }
}

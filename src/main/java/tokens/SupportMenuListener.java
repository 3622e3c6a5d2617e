package tokens;

import app.tokens.Command12Callback;
import result.ResultCallback;

/**
 * Adds no members; implementers need the ResultCallback methods (onSuccess, onFail) and onResult.
 * DeviceHandler hands it the support menu's answers by its Command12Callback type.
 */
public interface SupportMenuListener extends ResultCallback, Command12Callback {
}

package tokens;

import result.ResultCallback;

/**
 * Adds no members; implementers need the ResultCallback methods (onSuccess, onFail) and onResult.
 */
public interface WearHandListener extends ResultCallback {
}

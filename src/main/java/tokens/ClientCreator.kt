package tokens

/** A function of two values, as the app folds, compares and posts with it. */
interface ClientCreator : (Any?, Any?) -> Any?

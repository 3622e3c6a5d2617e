package common;

/** The choice of executor that a detector's work runs on, handed to the detector holder. */
public class BleCommandCallback {
}

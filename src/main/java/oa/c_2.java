package oa;

/** Stores the events of the transport until they are uploaded. */
public interface c_2 {
}

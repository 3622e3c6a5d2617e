package remote;

/**
 * One call on a connected service: accept runs it with the service client and the completion
 * that receives its result.
 */
public interface ServiceCall<A, B> {
    void accept(A client, B completion) throws Exception;
}

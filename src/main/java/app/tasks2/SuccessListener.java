/*
 * Callback that receives an operation's result as an untyped object.
 */
package app.tasks2;

public interface SuccessListener{
    public void onSuccess(Object result);
    
}

/*
 * toString prints the savedFile inherited from TakeResultBase and a fixed null extra.
 */
package app.crop;

public final class TakeResult extends TakeResultBase {

    @Override
    public final String toString() {
        return "TakeResult("
                + "savedFile=" + savedFile + ", \n"
                + "extra=null"
                + ")";
    }
}

package param;

/** The two values of an OTA status query: the query type and its argument. */
public class QueryParam {
    public final int type;
    public final int value;

    public QueryParam(int type, int value) {
        this.type = type;
        this.value = value;
    }
}

package family;

/** Hears the family list's row gestures: a tap on a row, and a swipe that deletes a row. */
public interface OnItemClickListener2 {
    void onItemClick(int position);

    void onDeleteClick(long position);
}

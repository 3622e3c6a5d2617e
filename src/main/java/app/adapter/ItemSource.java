/*
 * Read-only indexed access: an item count and the item at each position.
 */
package app.adapter;

public  interface ItemSource {
    
     int getCount();
     Object getItem(int position);
 
}

/*
 * Implements an open-addressing hash set with linear probing over a power-of-two table, mixing
 * each hashCode before masking. add inserts a key when no equal element is found in its probe run,
 * and doubles the table once size reaches three quarters of capacity. deleteSlot removes the entry
 * at a given slot and shifts later members of the run back so lookups still find them. It
 * decrements this set's size, so its table and mask arguments are expected to be this set's own.
 */
package app.util.collections;

public final class ObjectHashSet<T>
{
    public int size;
    public int mask;
    public int threshold;
    public T[] table;
    
    @SuppressWarnings("unchecked")
    public ObjectHashSet()
    {
        // 32 minus the leading zeros of 15 (28) is 4, so capacity is 16, mask 15 and threshold 12.
        int capacity = 1 << (32 - Integer.numberOfLeadingZeros(15));
        this.mask = capacity - 1;
        this.threshold = (int) (capacity * 0.75F);
        this.table = (T[]) new Object[capacity];
        
    }
    
    @SuppressWarnings("unchecked")
    public boolean add(T key)
    {
        T[] table = this.table;
        int mask = this.mask;
        
        // A null key throws NullPointerException here.
        int index = hash(key.hashCode()) & mask;
        
        T m = table[index];
        if(m != null)
        {
            if(m.equals(key)) return false;
            
            do
            {
                // The mask wraps index 15 back to 0. The loop always finds a null slot because
                // growth keeps size below capacity.
                index = (index + 1) & mask;
                if((m = table[index]) == null) break;
                
                if(m.equals(key)) return false;
            } while(true);
        }
        
        table[index] = key;
        
        int size = ++this.size;
        // With 16 slots, the twelfth insert doubles the table to 32 slots and raises the threshold
        // to 24.
        if(size >= this.threshold)
        {
            T[] oldTable = this.table;
            int l = oldTable.length;
            int newLength = l << 1;
            int newMask = newLength - 1;
            T[] newTable = (T[]) new Object[newLength];
            
            // The local size counts down the entries still to move. The scan goes from the top of
            // the old table and stops once every entry is moved, and the inner loop skips empty
            // slots.
            while(size-- != 0)
            {
                while(oldTable[--l] == null);
                
                int pos = hash(oldTable[l].hashCode()) & newMask;
                
                // No equals check is needed here, because entries in the old table are already
                // distinct.
                if(newTable[pos] != null)
                    do
                    {
                        pos = (pos + 1) & newMask;
                    } while(newTable[pos] != null);
                
                newTable[pos] = oldTable[l];
            }
            
            this.mask = newMask;
            this.threshold = (int) (newLength * 0.75F);
            this.table = newTable;
        }
        
        return true;
    }
    
    public static int hash(int h)
    {
        // Multiplying by an odd constant and folding the high 16 bits into the low ones makes the
        // masked low bits depend on the whole hash.
        h *= 0x9e3779b9;
        h ^= h >>> 16;
        return h;
    }
    
    public boolean deleteSlot(int pos, T[] table, int mask)
    {
        // Size drops before any shifting, so pos must hold an entry.
        size--;
        int last, slot;
        T curr;
        
        // Shifts following entries back so that linear probing keeps finding them.
        for(; ; )
        {
            last = pos;
            pos = last + 1 & mask;
            
            do
            {
                if((curr = table[pos]) == null)
                {
                    // An empty slot ends the probe run, so the last vacated slot is cleared and
                    // the removal is done.
                    table[last] = null;
                    
                    return true;
                }
                slot = hash(curr.hashCode()) & mask;
                // curr moves back into last only when its home slot lies outside the cyclic range
                // from last exclusive to pos inclusive. For example, with last 3, pos 4 and slot
                // 3, it moves.
                if(last <= pos ? last >= slot || slot > pos : last >= slot && slot > pos) break;
                pos = (pos + 1) & mask;
            } while(true);
            
            table[last] = curr;
        }
    }
}

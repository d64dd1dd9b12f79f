package cn.talrolor.city;

/**
 * A trie node, which has two children (0 and 1)
 */
public class TrieNode {
    private TrieNode left;
    private TrieNode right;
    private Object value;



    /**
     * Associate 'value' with the key, creating internal trie nodes as needed
     */
    public void put(String key, Object value) {
        // An empty key stores the value at this node and replaces any earlier value.
        if (key.length() == 0) {
            this.value = value;
            return;
        }

        TrieNode child;
        // Any character other than '0' goes right. Key "01" goes left, then right, and so do "0x"
        // and "02".
        if (key.charAt(0) == '0') {
            if (left == null) {
                left = new TrieNode();
            }
            child = left;
        } else {
            if (right == null) {
                right = new TrieNode();
            }
            child = right;
        }

        child.put(key.substring(1), value);
    }

    /**
     * Get the trie node child, where the selector is 0 or 1, from this node.
     */
    public TrieNode child(int selector) {
        // Any selector other than 0 returns right. The result is null if no key passed that way.
        if (selector == 0) {
            return left;
        } else {
            return right;
        }
    }

    /**
     * Get the value associated with this node.
     */
    public Object getValue() {
        return value;
    }
}

/*
 * Keeps CalculationElement values last-in-first-out in a singly linked list whose head is the top.
 * The char and String pushes wrap their argument, making operators and '#' numbers. Pop returns
 * null once empty, which ends the parser's while loop.
 */
package zaltara.scientificcalculatorprof;

public class CalculationElementStack {
    Node head = null;
    /**
     * Every push and pop adjusts this, so it equals the node count; the parser sizes its output
     * array from it.
     */
    int count=0;

    public void push(char c) {
        if (head == null) {
            count++;
            head = new Node(new CalculationElement(c));
        } else {
            count++;
            Node node = new Node(new CalculationElement(c));
            node.next = head;
            head = node;
        }
    }

    public void push(String c) {
        if (head == null) {
            count++;
            head = new Node(new CalculationElement(c));
        } else {
            count++;
            Node node = new Node(new CalculationElement(c));
            node.next = head;
            head = node;
        }
    }

    public void push(CalculationElement p) {
        // A null argument is skipped and count stays unchanged.
        if (p==null) {return;}
        if (head == null) {
            count++;
            head = new Node(p);
        } else {
            count++;
            Node node = new Node(p);
            node.next = head;
            head = node;
        }
    }

    public CalculationElement pop() {
        if (head == null) { return null; }
        count--;
        CalculationElement temp = head.data;
        head = head.next;
        return temp;
    }

    public class Node {
        Node next = null;
        CalculationElement data;

        public Node(CalculationElement data) {
            this.data = data;
        }
    }

}

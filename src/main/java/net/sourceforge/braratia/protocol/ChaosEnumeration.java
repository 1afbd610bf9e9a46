/*
 * A singly linked queue that also acts as an Enumeration: add appends at last, and nextElement
 * removes from first, so enumerating uses the elements up. ChaosStream.writeObject wraps any
 * Enumeration in one; the remaining elements travel as a Vector, and readObject rebuilds the queue
 * from it.
 */
package net.sourceforge.braratia.protocol;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import net.sourceforge.braratia.ChaosObject;

public class ChaosEnumeration extends ChaosObject implements Enumeration {
	public ChaosEnumeration() {
	}

	/**
	 * Copies the node chain but not the objects in it, so the copy can be used up without touching
	 * this queue.
	 */
	public Object clone() {
		ChaosEnumeration clone = new ChaosEnumeration();
		if (first == null)
			return clone;
		clone.first = new Node(first.obj);
		Node curr = first;
		Node newCurr = clone.first;
		while (curr.next != null) {
			curr = curr.next;
			newCurr.next = new Node(curr.obj);
			newCurr = newCurr.next;
		}
		clone.last = newCurr;
		return clone;
	}

	class Node {
		Object obj;
		public Node() {
		}

		Node next = null;

		Node(Object o) {
			obj = o;
		}
	}

	public ChaosEnumeration(Enumeration e) {
		addAll(e);
	}

	public void addAll(Enumeration e) {
		while (e.hasMoreElements())
			add(e.nextElement());
	}

	private Node first = null;
	private Node last = null;

	public void add(Object o) {
		Node n = new Node(o);
		if (last == null)
			first = last = n;
		else {
			last.next = n;
			last = n;
		}
	}

	public boolean hasMoreElements() {
		return first != null;
	}

	/**
	 * Call only while hasMoreElements is true, since first is dereferenced.
	 */
	public Object nextElement() {
		Node ret = first;
		first = first.next;
		// Clearing last when the queue empties keeps add's empty check correct.
		if (first == null)
			last = null;
		return ret.obj;
	}

	/** The elements left go as a Vector (none: null), without using them up. */
	public void writeObject(ChaosStream out) throws IOException {
		Vector v = new Vector();
		for (Node n = first; n != null; n = n.next)
			v.add(n.obj);
		out.writeObject(first == null ? null : v);
	}

	public void readObject(ChaosStream in) throws IOException {
		Vector v = (Vector) in.readObject();
		// Resetting first replaces the current contents rather than appending to them.
		first = last = null;
		if (v != null)
			addAll(v.elements());
	}

	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof ChaosEnumeration))
			return false;
		ChaosEnumeration c = (ChaosEnumeration) o;
		// Compares head nodes by reference, so two separate queues match only when both are empty.
		return first == c.first && super.equals(o);
	}
}

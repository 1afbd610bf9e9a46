package net.sourceforge.braratia.protocol;

import java.io.IOException;
import java.util.Enumeration;

import net.sourceforge.braratia.ChaosObject;

public class ChaosEnumeration extends ChaosObject implements Enumeration {
	public ChaosEnumeration() {
	}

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

	public Object nextElement() {
		Node ret = first;
		first = first.next;
		if (first == null)
			last = null;
		return ret.obj;
	}

	public void writeObject(ChaosStream out) throws IOException {
		out.writeObject(first);
	}

	public void readObject(ChaosStream in) throws IOException {
		first = (Node) in.readObject();
	}

	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof ChaosEnumeration))
			return false;
		ChaosEnumeration c = (ChaosEnumeration) o;
		return first == c.first && super.equals(o);
	}
}

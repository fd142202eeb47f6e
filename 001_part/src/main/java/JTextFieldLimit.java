import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class JTextFieldLimit extends PlainDocument implements ActionListener,
		DocumentListener {

	private int limit;

	private boolean toUppercase = false;

	private String type = "";

	private double lowerLimit = Double.MIN_VALUE;

	private double upperLimit = Double.MAX_VALUE;

	private String f_YN = "yn";

	private String f_Numeric = "0123456789";

	private String f_Float = "0123456789.";

	private String f_Alpha = "abcdefghijklmnopqrstuvwxyz";

	private String f_AlphaNumeric = "abcdefghijklmnopqrstuvwxyz0123456789 ";

	JTextFieldLimit(int limit) {

		super.addDocumentListener(this);
		this.limit = limit;
	}

	JTextFieldLimit(int limit, boolean upper) {

		super.addDocumentListener(this);
		this.limit = limit;
		toUppercase = upper;
	}

	JTextFieldLimit(int limit, String type) {

		super.addDocumentListener(this);
		this.limit = limit;
		this.type = type;
	}

	JTextFieldLimit(int limit, String type, boolean upper) {

		super.addDocumentListener(this);
		this.limit = limit;
		toUppercase = upper;
		this.type = type;
	}

	JTextFieldLimit(int limit, String type, double upperLimit) {

		super.addDocumentListener(this);
		this.limit = limit;
		this.type = type;
		this.upperLimit = upperLimit;
	}

	JTextFieldLimit(int limit, String type, double upperLimit, boolean upper) {

		super.addDocumentListener(this);
		this.limit = limit;
		this.type = type;
		this.upperLimit = upperLimit;
		toUppercase = upper;
	}

	/**
	 * Insert a string into the specified offset.
	 * 
	 * @param offset
	 *            The offset into the document to insert the string
	 * @param str
	 *            The string to insert
	 * @param attr
	 *            The attribute set to associate with the inserted content
	 */
	public void insertString(int offset, String str, AttributeSet attr)
			throws BadLocationException {

		if (str == null) {
			return;
		} else {
			if (toUppercase) {
				str = str.toUpperCase();
			}
			if (type != "") {
				for (int i = 0; i < str.length(); i++) {
					if (!validateChar(toUppercase ? Character.toLowerCase(str
							.charAt(i)) : str.charAt(i), type)) {
						str = str.substring(0, i)
								+ str.substring(i + 1, str.length());
						i--;
					}
				}
				if (type == "numeric" || type == "float") {
					try {
						if ((Double.parseDouble(super.getText(0, offset) + str
								+ super.getText(offset, getLength() - offset))) > upperLimit) {
							return;
						}
						Double.parseDouble(super.getText(0, offset) + str);
					} catch (NumberFormatException e) {
						return;
					}
				}
			}
			if ((getLength() + str.length()) > limit) {
				return;
			}
			super.insertString(offset, str, attr);
		}
	}

	/**
	 * Validates the char
	 * 
	 * @param c
	 *            <code>Character</code> char is the character to be validated
	 * @return true if valid, false otherwise
	 */
	public boolean validateChar(char c, String type) {

		boolean ret = false;
		if (type == "numeric") {
			for (int i = 0; i < f_Numeric.length(); i++) {
				if (c == f_Numeric.charAt(i))
					ret = true;
			}
		} else if (type == "float") {
			for (int i = 0; i < f_Float.length(); i++) {
				if (c == f_Float.charAt(i))
					ret = true;
			}
		} else if (type == "yn") {
			for (int i = 0; i < f_YN.length(); i++) {
				if (c == f_YN.charAt(i))
					ret = true;
			}
		} else if (type == "alpha") {
			for (int i = 0; i < f_Alpha.length(); i++) {
				if (c == f_Alpha.charAt(i))
					ret = true;
			}
		} else if (type == "alphanumeric") {
			for (int i = 0; i < f_AlphaNumeric.length(); i++) {
				if (c == f_AlphaNumeric.charAt(i))
					ret = true;
			}
		}
		return ret;
	}

	/**
	 * Prints the action command when the event source is of this document's
	 * class.
	 */
	public void actionPerformed(ActionEvent e) {
		if (super.getClass() == e.getSource().getClass())
			System.out.println(e.getActionCommand());
	}

	/**
	 * Gives notification that there was an insert into the document. The range
	 * given by the DocumentEvent bounds the freshly inserted region.
	 * 
	 * @param DocE
	 *            The document event
	 */
	public void insertUpdate(DocumentEvent DocE) {
	}

	/**
	 * Gives notification that a portion of the document has been removed. The
	 * range is given in terms of what the view last saw.
	 * 
	 * @param DocE
	 *            The document event
	 */
	public void removeUpdate(DocumentEvent DocE) {
	}

	/**
	 * Gives notification that an attribute or set of attributes changed.
	 * 
	 * @param DocE
	 *            The document event
	 */
	public void changedUpdate(DocumentEvent DocE) {
	}
}

package com.zensaria.medlife.sqlite;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the bundled CSV files one row at a time: fields split on commas, a field in double
 * quotes may hold commas and line breaks, and "" inside it stands for one quote. Blank lines are
 * skipped.
 */
public class MyCSVReader {

	private BufferedReader reader;

	public MyCSVReader(Reader reader) {
		this.reader = new BufferedReader(reader);
	}

	/**
	 * Returns the next row's fields without their quotes, or null at the end of the file.
	 */
	public String[] readNext() throws IOException {
		String line = reader.readLine();
		// Blank lines are skipped only between rows; inside a quoted field an empty line stays
		// part of the field.
		while (line != null && line.isEmpty()) {
			line = reader.readLine();
		}
		if (line == null) {
			return null;
		}
		List<String> fields = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		boolean inQuotes = false;
		while (true) {
			for (int i = 0; i < line.length(); i++) {
				char c = line.charAt(i);
				if (inQuotes) {
					// The bound check lets a quote at the end of a line close the field instead of
					// reading past it.
					if (c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
						field.append('"');
						i++;
					} else if (c == '"') {
						inQuotes = false;
					} else {
						field.append(c);
					}
				} else if (c == '"') {
					// A quote in the middle of a field opens quoting too, so a"b"c reads as abc.
					inQuotes = true;
				} else if (c == ',') {
					fields.add(field.toString());
					field.setLength(0);
				} else {
					field.append(c);
				}
			}
			// a quoted field goes on over the line break
			if (!inQuotes || (line = reader.readLine()) == null) {
				break;
			}
			// readLine strips "\n" and "\r\n" alike; the break comes back as "\n".
			field.append('\n');
		}
		// The last field is added after the loop, so "a," gives ["a", ""]; x,"a,b","""" gives x |
		// a,b | ".
		fields.add(field.toString());
		return fields.toArray(new String[fields.size()]);
	}
}

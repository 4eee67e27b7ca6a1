// Stand-in for the Sytero performance-trace library (com.sytero.tech.perfo): one perf trace record. Written from the project's callers.
package com.sytero.tech.perfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A perf trace: category, resource (name and keys) and order data, in insertion order. The trace
 * text is toString(): JSON when PerfoLoggerManager has JSON enabled, else one plain line.
 */
public class TraceBean {

	private String m_category;
	private String m_resourceName;
	private final Map<String, String> m_resourceKeys = new LinkedHashMap<>();
	private final Map<String, String> m_orderData = new LinkedHashMap<>();

	public TraceBean() {
	}

	public void setCategory(String p_category) {
		m_category = p_category;
	}

	public void setResourceName(String p_resourceName) {
		m_resourceName = p_resourceName;
	}

	public void addResourceKey(String p_key, String p_value) {
		m_resourceKeys.put(p_key, p_value);
	}

	public TraceBean addOrderData(String p_key, String p_value) {
		m_orderData.put(p_key, p_value);
		return this;
	}

	@Override
	public String toString() {
		final StringBuilder l_sb = new StringBuilder();
		if (PerfoLoggerManager.Init().isJsonEnabled()) {
			l_sb.append("{\"category\":").append(json(m_category));
			l_sb.append(",\"resource\":{\"name\":").append(json(m_resourceName));
			l_sb.append(",\"keys\":");
			appendJson(l_sb, m_resourceKeys);
			l_sb.append("},\"data\":");
			appendJson(l_sb, m_orderData);
			l_sb.append('}');
		} else {
			l_sb.append("category=").append(m_category);
			l_sb.append(" resource=").append(m_resourceName).append(m_resourceKeys);
			l_sb.append(" data=").append(m_orderData);
		}
		return l_sb.toString();
	}

	private static void appendJson(StringBuilder p_sb, Map<String, String> p_map) {
		p_sb.append('{');
		String l_sep = "";
		for (final Map.Entry<String, String> l_entry : p_map.entrySet()) {
			p_sb.append(l_sep).append(json(l_entry.getKey())).append(':').append(json(l_entry.getValue()));
			l_sep = ",";
		}
		p_sb.append('}');
	}

	private static String json(String p_value) {
		if (p_value == null) {
			return "null";
		}
		final StringBuilder l_sb = new StringBuilder("\"");
		for (final char l_c : p_value.toCharArray()) {
			if (l_c == '"' || l_c == '\\') {
				l_sb.append('\\').append(l_c);
			} else if (l_c < 0x20) {
				l_sb.append(String.format("\\u%04x", (int) l_c));
			} else {
				l_sb.append(l_c);
			}
		}
		return l_sb.append('"').toString();
	}
}

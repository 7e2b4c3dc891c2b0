/*
 * The JsonAdapter annotation makes every Gson read and write of this type go through Options
 * instead of field reflection. Options writes the "v|t" string form.
 */
package com.calnevel.haibao.bean;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

/**
 * One option of a coverage: v is sent, t is shown. The server writes it as the string "v|t"
 * (see XianTypeBean.jsonvalueoptions); Options reads that form, and an object {v, t} as well.
 */
@JsonAdapter(XianValueoptionsBean.Options.class)
public class XianValueoptionsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String v;
	private String t;

	public String getV() {
		return v;
	}

	public void setV(String v) {
		this.v = v;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}

	/**
	 * Package-private; Gson finds it through the annotation, not by name.
	 */
	static class Options extends TypeAdapter<XianValueoptionsBean> {

		@Override
		public void write(JsonWriter out, XianValueoptionsBean option) throws IOException {
			if (option == null) {
				out.nullValue();
			} else {
				// String concatenation turns a null v or t into the text "null", so v=null, t="x"
				// is written as "null|x".
				out.value(option.getV() + "|" + option.getT());
			}
		}

		@Override
		public XianValueoptionsBean read(JsonReader in) throws IOException {
			XianValueoptionsBean option = new XianValueoptionsBean();
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
				return null;
			} else if (in.peek() == JsonToken.STRING) {
				String text = in.nextString();
				// Splits at the first bar. For example, "a|b|c" gives v "a" and t "b|c", and "abc"
				// gives v and t both "abc".
				int bar = text.indexOf('|');
				option.setV(bar < 0 ? text : text.substring(0, bar));
				option.setT(bar < 0 ? text : text.substring(bar + 1));
			} else {
				// Any token that is neither null nor a string is read as an object. An array or a
				// number makes beginObject throw.
				in.beginObject();
				while (in.hasNext()) {
					String name = in.nextName();
					if ("v".equals(name)) {
						// nextString also accepts a JSON number and returns it as text, so {"v":5}
						// gives v "5".
						option.setV(in.nextString());
					} else if ("t".equals(name)) {
						option.setT(in.nextString());
					} else {
						// Unknown keys are skipped so that extra server fields do not break
						// reading.
						in.skipValue();
					}
				}
				in.endObject();
			}
			return option;
		}
	}
}

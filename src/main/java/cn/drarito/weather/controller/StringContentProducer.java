/*
 * Writes a string as UTF-8 to an output stream, serving as the body source of an EntityTemplate in
 * a POST request.
 */
package cn.drarito.weather.controller;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.http.entity.ContentProducer;

final class StringContentProducer implements ContentProducer {
    
    private String content;
    
    StringContentProducer(String content) {
        this.content = content;
    }
    
    public final void writeTo(OutputStream output) throws IOException {
        Writer writer;
        writer = new OutputStreamWriter(output, "UTF-8");
        // a null body is sent as an empty one
        if (this.content != null) {
            writer.write(this.content);
        }
        writer.flush();
        writer.close();
    }
    
}

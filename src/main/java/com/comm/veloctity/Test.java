/*
 * Small demo that renders ${package.test} through Velocity with an Enter for package in the
 * context. Velocity calls get("test") on that Enter, which finds package.test, so testEnter is
 * printed.
 */
package com.comm.veloctity;

import com.comm.util.SortProperties;

import java.io.StringWriter;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;

public class Test {

    public static void main(String[] args) throws Exception {
        SortProperties properties = new SortProperties();
        properties.setProperty("package", "test");
        properties.setProperty("package.test", "testEnter");
        String testStr = "${package.test}";
        //velocity init
        Velocity.init();
        //new Context
        VelocityContext context = new VelocityContext();
        //init
        VeloctioySystem sys = VeloctioySystem.getInstance(properties);
        // put the enter for "package" to the context
        context.put("package", sys.getEnter("package"));
        //new Writer
        StringWriter w = new StringWriter();
        //output
        Velocity.evaluate(context, w, testStr, testStr);
        // The writer is a StringWriter, so its text is still readable after close.
        w.flush();
        w.close();
        System.out.println(w.toString());
    }
}

// Stand-in for the MWS Feeds client library: a list of ids.
package com.amazonaws.mws.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Has no getId, unlike the library class, so ids cannot be read back.
 */
public class IdList extends AbstractMwsObject {
    private List<String> id = new ArrayList<>();

    public IdList() { }

    public IdList(List<String> id) { this.id.addAll(id); }

    public IdList withId(String... values) {
        id.addAll(Arrays.asList(values));
        return this;
    }

    public void readFragmentFrom(MwsReader r) { id = r.readList("Id", String.class); }

    public void writeFragmentTo(MwsWriter w) { w.write("Id", id); }
}

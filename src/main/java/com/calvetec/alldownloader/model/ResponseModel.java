/*
 * Holds the parsed page JSON: graphql.shortcode_media is either one media item or, when
 * edge_sidecar_to_children is present, a sidecar whose edges each wrap one Node.
 */
package com.calvetec.alldownloader.model;

import java.util.List;

/** An Instagram post's page JSON (?__a=1): its one media item or the items of a sidecar. */
public class ResponseModel {
    public Graphql graphql;

    public static class Graphql {
        public ShortcodeMedia shortcode_media;
    }

    public static class Node {
        public boolean is_video;
        public String video_url;
        public List<DisplayResource> display_resources;

        /**
         * Getter for is_video; the field itself is public too.
         */
        public boolean isIs_video() {
            return is_video;
        }
    }

    /**
     * Extending Node gives the top-level item and each sidecar child the same fields, while only
     * the top level carries the child edges.
     */
    public static class ShortcodeMedia extends Node {
        public EdgeSidecarToChildren edge_sidecar_to_children;
    }

    public static class EdgeSidecarToChildren {
        public List<Edge> edges;
    }

    public static class Edge {
        public Node node;
    }

    public static class DisplayResource {
        public String src;
    }
}

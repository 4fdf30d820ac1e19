package com.example.list_view_sample;

/**
 * Placeholder record that MainActivity and its import create; it holds no fields yet.
 */
public class Contact {
}

package com.renrino.gif;

/**
 * Names the two cameras a preview can use: front and back.
 */
enum CameraFacing {

    FrontCamera,
    BackCamera;
}

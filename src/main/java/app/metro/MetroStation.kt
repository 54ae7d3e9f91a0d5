package app.metro

import app.base.ApiErrorViewModel

/** The metro screen's view model: it holds no data of its own (the maps are images by URL). */
class MetroStation : ApiErrorViewModel()
